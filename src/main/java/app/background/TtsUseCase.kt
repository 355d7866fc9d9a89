package app.background

import androidx.lifecycle.ViewModel
import app.audio.AudioDownloader
import app.audio.AudioUseCase
import app.audio.player.BoundingBoxHolder
import app.cache.CacheManager
import app.data.AudioDao
import app.data.CachedAudioRepository
import app.data.TextContentRepository
import app.db.queries.VoiceSelector
import app.domain.common.AudioFileNameUseCase
import app.domain.common.Combiner
import app.domain.common.SharedPrefUtils
import app.extraction.ManageTaskUseCase
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.random.RandomHolder
import app.text.CleanTextUseCase
import app.tts.SendTtsUseCase
import app.tts.TtsAndLanguageUseCase
import app.validation.TranslatedTextMapper

/** The reader's read-aloud view model. */
class TtsUseCase(
    val sendTtsUseCase: SendTtsUseCase,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val manageTaskUseCase: ManageTaskUseCase,
    val combiner: Combiner,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase,
    val ttsAndLanguageUseCase: TtsAndLanguageUseCase,
    val audioFileNameUseCase: AudioFileNameUseCase,
    val cacheManager: CacheManager,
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
) : ViewModel() {
    /** The PDF the reader shows (PdfFragment.readerState()). */
    var filePath: String? = null
}
