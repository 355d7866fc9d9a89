package app.audio

import app.data.CachedAudioRepository
import app.domain.common.CheckLangCodeAndTranslationUseCase
import app.history.ManageHistoryDataUseCaseWithContext

/** The cached read-aloud audio of a document, with the device TTS's language check. */
class TtsAudioUseCase(
    val audioRepository: CachedAudioRepository,
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext,
    val checkLangCodeAndTranslationUseCase: CheckLangCodeAndTranslationUseCase
)
