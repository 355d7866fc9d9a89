package app.audio

import app.data.CachedAudioRepository
import app.history.ManageHistoryDataUseCaseWithContext
import app.settings.PackageCheckUseCase

/** The cached read-aloud audio of a document. */
class AudioUseCase(
    val audioRepository: CachedAudioRepository,
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext,
    val checkFileTypeUseCase: PackageCheckUseCase
)
