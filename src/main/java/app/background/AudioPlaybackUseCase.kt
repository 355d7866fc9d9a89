package app.background

import androidx.lifecycle.ViewModel
import app.audio.AudioDownloader
import app.audio.AudioUseCase
import app.audio.player.BoundingBoxHolder
import app.data.AudioDao
import app.data.CachedAudioRepository
import app.data.TextContentRepository
import app.db.queries.VoiceSelector
import app.domain.common.AudioFileNameUseCase
import app.domain.common.SharedPrefUtils
import app.extraction.ManageTaskUseCase
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.random.RandomHolder
import app.text.CleanTextUseCase
import app.tts.SendTtsUseCase
import app.validation.TranslatedTextMapper

/** The audio player's view model. */
class AudioPlaybackUseCase(
    val sendTtsUseCase: SendTtsUseCase,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val manageTaskUseCase: ManageTaskUseCase,
    val audioFileNameUseCase: AudioFileNameUseCase,
    val audioDownloader: AudioDownloader,
    val translatedTextMapper: TranslatedTextMapper,
    val boundingBoxHolder: BoundingBoxHolder,
    val randomHolder: RandomHolder,
    val queueAudioDownloader: AudioDownloader,
    val audioUseCase: AudioUseCase,
    val cachedAudioRepository: CachedAudioRepository,
    val textContentRepository: TextContentRepository,
    val translationRepository: AudioDao,
    val voiceSelector: VoiceSelector,
    val downloadAndSaveAudioFileUseCase: app.tts.AudioDownloader,
    val cleanTextUseCase: CleanTextUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
