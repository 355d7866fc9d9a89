package app.background

import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioDownloader
import app.audio.AudioUseCase
import app.audio.player.BoundingBoxHolder
import app.audio.player.ExtractionContext
import app.audio.player.ExtractionDispatchCoroutine
import app.cache.CacheManager
import app.data.AudioDao
import app.data.CachedAudioRepository
import app.data.TextContentRepository
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.data.entity.TranslatedText
import app.db.queries.VoiceSelector
import app.domain.common.AudioFileNameUseCase
import app.domain.common.Combiner
import app.domain.common.SharedPrefUtils
import app.extraction.ExtractTextBoundingBoxUseCase
import app.extraction.ManageTaskUseCase
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.navigation2.AppSettings
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.pdf.actions.PdfActions
import app.random.RandomHolder
import app.text.CleanTextUseCase
import app.tts.ResourceInfo
import app.tts.SendTtsUseCase
import app.tts.TtsAndLanguageUseCase
import app.tts.VoiceCatalog
import app.validation.TranslatedTextMapper
import com.ixviZa.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The reader's read-aloud view model. The reader gives it the document (pdfId, pageCount, pageText)
 * and drives it with speak, togglePlayPause, skipForward, rewind, setSpeed and selectVoice; it shows
 * speaking, loading, spokenText/spokenPage (the sentence to highlight) and message.
 *
 * A page's sentences come from the TextContent table, or are extracted from the page's text
 * (ExtractPageTextJob), the next and previous pages' too; each sentence gets a CachedAudio row that
 * FetchAudioAction asks the speech service for and downloads; ProcessTasksCoroutine waits for the
 * sentence's audio and plays it, then the next, then the next page's while "ContinueSpeak" is on.
 */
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
    val sharedPrefUtils: SharedPrefUtils,
    val extractTextBoundingBoxUseCase: ExtractTextBoundingBoxUseCase
) : ViewModel(), ExtractionContext {

    /** The PDF the reader shows (PdfFragment.readerState()). */
    var filePath: String? = null

    /** The open PDF's allFiles id (its sentences' pdfId); nothing is read without it. */
    @Volatile var pdfId: Int? = null
    /**
     * While this is 0, no page is in range, so SavePageAction finds neither text nor picture.
     */
    var pageCount = 0
    /** The text of a page (from 0) of the open PDF; asked on the main thread. */
    var pageText: ((Int) -> String?)? = null
    /**
     * The picture of a page (from 0) of the open document, asked on the main thread for a page
     * without text (a scanned page): its text is read
     * from it (readPageImage). Word boxes (BoundingBoxHolder.boxes) are in its pixels.
     */
    var pageImage: ((Int) -> Bitmap?)? = null
    var pdfActions: PdfActions? = null
    /** The language read: "originalLanguage", or the code of the translation read instead (the reader's translation sheet's, taken at each speak). */
    @Volatile var language = "originalLanguage"
    /**
     * 1f is normal speed; it changes only through setSpeed.
     */
    var playbackSpeed = 1f
        private set

    /** Reading is on (false while paused or stopped). */
    val speaking = MutableLiveData(false)
    /** The sentence's audio is being fetched. */
    val loading = MutableLiveData(false)
    /** The sentence being read, and its page (from 0), for the reader to highlight. */
    val spokenText = MutableLiveData<String?>()
    val spokenPage = MutableLiveData<Int>()
    /** A message (string resource) to show the user; the reader sets it back to null once shown. */
    val message = MutableLiveData<Int?>()

    // Pages (ExtractPageTextJob, ExtractionSyncCoroutine): the page being read and its neighbours' sentences.
    @Volatile var currentPosition = 0
    val queue = ArrayList<TextContent>()
    val nextItems = ArrayList<TextContent>()
    val previousItems = ArrayList<TextContent>()
    val currentItems = ArrayList<TextContent>()
    /** The text of the page being read (its sentences joined). */
    var currentText = ""

    // The page being read (ProcessTasksCoroutine's session): its sentences and the one to read.
    @Volatile var textContents: List<TextContent> = emptyList()
    /**
     * Volatile because the session coroutine reads it on IO while the main thread moves it.
     */
    @Volatile var index = 0
    val fileKey: String get() = language
    /** The text the page is read with (its sentences, or their translations, joined). */
    var allText = ""
    val boundingBoxRepository get() = boundingBoxHolder.boundingBoxRepository
    val pageIndex: Int get() = currentPosition

    override val textProvider get() = manageTaskUseCase.textContentPreferenceUseCase
    override val languageIdentifier get() = ttsAndLanguageUseCase.languageUseCase
    override val contentRepository get() = manageTaskUseCase
    override val settings get() = manageTaskUseCase.textContentPreferenceUseCase

    private var fetchJob: Job? = null
    private var sessionJob: Job? = null
    /**
     * -1 means no page is being read; resume, selectVoice and onTextSettingsChanged check this.
     */
    private var sessionPage = -1
    /**
     * Volatile because the IO coroutines read it while the main thread sets it.
     */
    @Volatile private var playRequested = false
    private var player: MediaPlayer? = null
    private var prepared = false

    /**
     * This follows speaking, not the player, so it is true while audio is still being fetched.
     */
    val isPlaying: Boolean get() = speaking.value == true

    /** Reads from the first sentence of a page (from 0). */
    fun speak(page: Int) {
        // stop comes first, so the old session and player end before the new page starts.
        stop()
        // The language is read again at each speak, so a translation chosen in the meantime takes
        // effect.
        language = sharedPrefUtils.getString("translationLanguage", "originalLanguage")
        // The fetcher starts on the first speak and runs until the view model is cleared; later
        // speaks reuse it.
        if (fetchJob == null) fetchJob = viewModelScope.launch(Dispatchers.IO + AppSettings.exceptionHandler) { FetchAudioAction(this@TtsUseCase).run(this) }
        playRequested = true
        speaking.value = true
        loading.value = true
        currentPosition = page
        // The old pages' sentences are dropped, so the next page load starts from nothing.
        listOf(queue, nextItems, previousItems, currentItems).forEach { it.clear() }
        // Loading starts from the page after, when there is one: speak(3) of 10 pages loads page
        // 4, speak(9) loads page 9. currentPosition stays at the page given.
        loadPage(if (page + 1 < pageCount) page + 1 else page)
    }

    /** Pauses, resumes, or starts reading at the page given. */
    fun togglePlayPause(page: Int) = when {
        isPlaying -> pause()
        // A page is still loaded for reading, so reading resumes there instead of starting over.
        sessionPage >= 0 -> resume()
        else -> speak(page)
    }

    fun pause() {
        playRequested = false
        speaking.value = false
        // Only a prepared, playing player is paused; one still preparing stays silent, because
        // onPrepared checks playRequested.
        player?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun resume() {
        playRequested = true
        speaking.value = true
        val mediaPlayer = player
        // A prepared player carries on where it stopped; otherwise the session reads the current
        // sentence again.
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start()
            applySpeed()
        } else {
            runSession()
        }
    }

    /** Goes on to the next sentence (the next page's first after the last). */
    fun skipForward() = readSentence(index + 1)

    /** Goes back a sentence (to the page's first at most). */
    fun rewind() = readSentence(maxOf(index - 1, 0))

    fun stop() {
        playRequested = false
        // Only the session is cancelled; the fetcher keeps running.
        sessionJob?.cancel()
        sessionPage = -1
        prepared = false
        // The player is reset, not released, so the next play reuses it.
        player?.reset()
        speaking.value = false
        loading.value = false
        spokenText.value = null
    }

    fun setSpeed(speed: Float) {
        playbackSpeed = speed
        // While not playing, the speed is applied at the next start.
        if (player?.isPlaying == true) applySpeed()
    }

    /** Reads a language (a VoiceCatalog code) with another of its voices; the sentence being read starts again with it. */
    fun selectVoice(code: String, voice: Int) {
        // An unknown code changes nothing.
        VoiceCatalog.locales.firstOrNull { it.code == code }?.selectedVoice = voice
        // The current sentence restarts with the new voice, but only while reading is on.
        if (sessionPage >= 0 && playRequested) readSentence(index)
    }

    /** The text settings changed: the page being read is read again from its start, under them. */
    fun onTextSettingsChanged() {
        // speak reads the settings and the language again and restarts the page from its first
        // sentence.
        if (sessionPage >= 0 && playRequested) speak(currentPosition)
    }

    /** Loads a page's sentences (ExtractPageTextJob). */
    fun loadPage(page: Int) {
        viewModelScope.launch(Dispatchers.IO + AppSettings.exceptionHandler) { ExtractPageTextJob(this@TtsUseCase, page).run() }
    }

    /** Nothing to preload while the page has no sentences. */
    fun needsFreshExtraction() = currentItems.isEmpty()

    /** Queues the audio of the page's sentences first, then that of the pages loaded beside it. */
    fun refreshPreload() {
        // The page's sentences are copied, because the lists can change before the IO coroutine
        // runs.
        val current = ArrayList(currentItems)
        // The queue's sentences from other pages stay, and the queue is emptied for the next
        // loads.
        val others = queue.filter { it.page != currentPosition }
        queue.clear()
        viewModelScope.launch(Dispatchers.IO + AppSettings.exceptionHandler) {
            translate(current)
            // The page's sentences are translated and queued before the neighbours' sentences are
            // translated.
            audioDownloader.enqueue(current, language, 0)
            translate(others)
            queueAudioDownloader.enqueue(others, language, 2)
        }
    }

    /** Stores (TranslatedText) the translation into the language read of each sentence that has none yet. */
    private suspend fun translate(items: List<TextContent>) {
        val code = language
        // No translation is needed when the original language is being read.
        if (code == "originalLanguage") return
        for (item in items) {
            // Sentences already translated are skipped. A null translation stores nothing, so that
            // sentence is tried again next time.
            if (translationRepository.exists(item.textId, code)) continue
            val text = extractTextBoundingBoxUseCase.translateTextUseCase.translate(item.text, code) ?: continue
            translationRepository.insert(TranslatedText(0, item.textId, code, text))
        }
    }

    /** Whether the page loaded is the one being read already. */
    fun isExtractionReady() = sessionPage == currentPosition

    /** Starts reading the page loaded, from its first sentence. */
    fun resetExtraction() {
        // currentItems is copied, so loading the neighbours later does not change the sentences
        // being read.
        sessionPage = currentPosition
        textContents = ArrayList(currentItems)
        index = 0
        spokenPage.value = currentPosition
        // Reading starts only if play was asked for; otherwise the page waits for resume.
        if (playRequested) runSession()
    }

    /**
     * The sentences of a page read from its picture, stored with their word boxes: with
     * "HighlightText" on, the text-extraction service's sentences and boxes (on-device recognition
     * when it fails); else on-device recognition's blocks.
     */
    suspend fun readPageImage(pdfId: Int, page: Int, bitmap: Bitmap): List<TextContent> {
        val extraction = extractTextBoundingBoxUseCase
        // The flags depend only on the file name: a path ending in .pdf counts as a scanned PDF,
        // anything else as an image.
        val pdf = filePath?.endsWith(".pdf", ignoreCase = true) == true
        with(extraction.boundingBoxApiUseCase.manageBoundingBoxPreferenceUseCase.sharedPrefUtils) {
            putBoolean("isScannedPdf", pdf)
            putBoolean("isImage", !pdf)
            putBoolean("isEmpty", true)
        }
        // The service is sent the page at a quarter of its size: the boxes it gives (scale 1) are
        // shown four times larger (ProcessTasksCoroutine).
        val file = File(sharedPrefUtils.context.cacheDir, "page_${pdfId}_$page.png")
        // A 1240×1754 picture is sent as 310×438; neither side goes below 1 pixel.
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(bitmap.width / 4, 1), maxOf(bitmap.height / 4, 1), true)
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { small.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val useBoundingBoxes = sharedPrefUtils.getBoolean("HighlightText", true)
        return ExtractionDispatchCoroutine(useBoundingBoxes, extraction, pdfId, page, file, bitmap, "")()
    }

    suspend fun downloadAudio(content: TextContent, audio: CachedAudio, voice: ResourceInfo, result: TtsApiResult) =
        RequestSpeechJob(this, content, audio, voice, result).run()

    fun finishPage() {
        val next = currentPosition + 1
        val empty = textContents.isEmpty()
        // ContinueSpeak defaults to on. Finishing page 9 of 10 stops, because 10 is past the last
        // page.
        if (playRequested && next < pageCount && sharedPrefUtils.getBoolean("ContinueSpeak", true)) {
            speak(next)
        } else {
            stop()
            // The message is shown only when reading stops on a page that had no sentences.
            if (empty) message.value = R.string.no_text_was_found_on_this_page
        }
    }

    fun requeueSentence() {
        // An index past the page's sentences requeues nothing.
        val item = textContents.getOrNull(index) ?: return
        // Kept as sessionJob so that stop or a new session cancels the wait.
        sessionJob = viewModelScope.launch(Dispatchers.IO + AppSettings.exceptionHandler) {
            translate(listOf(item))
            audioDownloader.enqueue(listOf(item), language, 0)
            ProcessTasksCoroutine(this@TtsUseCase)
        }
    }

    fun fail(text: Int) {
        // Reading stops before the message is set, so the user sees the message with nothing
        // playing.
        stop()
        message.value = text
    }

    fun play(file: File, text: String) {
        loading.value = false
        spokenText.value = text
        spokenPage.value = currentPosition
        // One player is created on the first play and reused for every sentence after.
        val mediaPlayer = player ?: MediaPlayer().also { player = it }
        mediaPlayer.reset()
        // Reset clears the prepared state; it becomes true again only in onPrepared.
        prepared = false
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // If reading was paused during preparing, the player stays prepared and resume starts
            // it.
            if (playRequested) {
                it.start()
                applySpeed()
            }
        }
        // The end of a sentence moves to the next one; past the last, the page finishes.
        mediaPlayer.setOnCompletionListener { readSentence(index + 1) }
        // Returning true marks the error as handled, so the completion listener does not also run.
        mediaPlayer.setOnErrorListener { _, _, _ -> fail(R.string.something_wrong); true }
        try {
            mediaPlayer.setDataSource(file.path)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            fail(R.string.something_wrong)
        }
    }

    private fun readSentence(sentence: Int) {
        // With no page being read, skipping and rewinding do nothing.
        if (sessionPage < 0) return
        prepared = false
        player?.reset()
        index = sentence
        // While paused, only the index moves; the sentence is read on resume.
        if (playRequested) runSession()
    }

    private fun runSession() {
        // The earlier session is cancelled first, so only one waits for and plays audio.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch(Dispatchers.IO + AppSettings.exceptionHandler) { ProcessTasksCoroutine(this@TtsUseCase) }
    }

    // The speed can't be set in every player state; then it stays as it was (as DocumentActivity does).
    private fun applySpeed() {
        try {
            player?.let { it.playbackParams = it.playbackParams.setSpeed(playbackSpeed) }
        } catch (_: Exception) {
        }
    }

    override fun onCleared() {
        sessionJob?.cancel()
        // The player is released and cleared, so nothing keeps its native resources after the view
        // model is gone.
        player?.release()
        player = null
    }
}
