package com.ixviZa.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.ads.MaxAdView
import com.artifex.editor.DocumentView
import com.artifex.mupdf.fitz.Document
import com.artifex.solib.ConfigOptions
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.retrofit.tts.TTsResponse
import databinding.DialogSpeakBinding
import documentui.BaseDocumentActivity
import documentui.DatabaseViewModel
import documentui.DocumentListener
import documentui.DocumentRunnable
import documentui.DocumentTask
import documentui.LazyFactory
import documentui.LazyProvider
import documentui.SleepCountDownTimer
import documentui.SpeakCountDownTimer
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ocr.OcrProcessor
import ocr.PdfTextExtractor
import ocr.TextScript
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import settings.ReaderPreferences
import settings.ReaderSettings
import speech.SpeechEngine
import speech.VoiceManager
import storage.CacheStore
import viewmodel.BookmarkViewModel
import viewmodel.TtsHelper

class DocumentActivity : BaseDocumentActivity(0), SensorEventListener {
    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        @JvmStatic
        fun showSnackbar(
            documentActivity: DocumentActivity,
            msg: String
        ) {
            // The snackbar shows for 1500 ms and is anchored to the player layout so it sits above
            // the controls rather than covering them.
            val snackbar = Snackbar.make(documentActivity.getBinding().playerLayout, msg, 1500)
            snackbar.anchorView = documentActivity.getBinding().playerLayout
            snackbar.show()
        }

        @JvmStatic
        fun formatZoom(zoom: Float): String {
            // Locale.US keeps the decimal separator a dot whatever the device locale, so 1.5f
            // becomes "1.50x". On any formatting exception an empty string is returned instead.
            return try {
                "${String.format(Locale.US, "%.2f", zoom)}x"
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun startPlayback(documentActivity: DocumentActivity) {
            Log.i(
                "speak_play_pause_tag",
                "startSpeakingOnResponse: 1"
            )
            // The player is prepared asynchronously. Playback is expected to begin once
            // preparation completes.
            documentActivity.mediaPlayer.prepareAsync()
            // Setting the speed can throw, depending on the player's state. The exception is
            // swallowed so playback still goes ahead at the current speed.
            try {
                documentActivity.mediaPlayer.playbackParams =
                    documentActivity.mediaPlayer.playbackParams.setSpeed(
                        documentActivity.playbackSpeed
                    )
            } catch (_: Exception) {
            }
            Log.i(
                "speak_play_pause_tag",
                "startSpeakingOnResponse: 2"
            )
        }

        @JvmStatic
        fun onResultFetched(documentActivity: DocumentActivity, s: Int) {
            Log.d(
                "downloadCheck",
                "afterResultFetched Called: $s"
            )

            val highlightDialog = documentActivity.highlightDialog
            // Results are only acted on while the highlight dialog is showing. Each fetched result
            // dequeues at most one pending chunk, so requests run one after another instead of all
            // at once.
            if (highlightDialog != null && highlightDialog.isShowing) {
                val isEmptyQ = documentActivity.pendingQueue.isEmpty()

                if (isEmptyQ.not()) {
                    val poll = documentActivity.pendingQueue.poll()
                    if (poll != null) {
                        documentActivity.requestSpeech(poll)
                    }
                }
                Log.d(
                    "downloadCheck",
                    "afterResultFetched !isMediaPlayerReleased: ${documentActivity.isMediaPlayerReleased.not()}"
                )
                Log.d(
                    "downloadCheck",
                    "afterResultFetched !!isMediaPlayerPlaying(): ${
                        documentActivity.isMediaPlayerPlaying().not()
                    }"
                )
                Log.d(
                    "downloadCheck",
                    "afterResultFetched canMarkSpeaking ${documentActivity.canMarkSpeaking}"
                )
                Log.d("downloadCheck", "afterResultFetched onlyOneTime ${documentActivity.onlyOneTime}")
                Log.d(
                    "downloadCheck",
                    "totalCallsUnderProgress: ${documentActivity.totalCallsUnderProgress}"
                )
                // onlyOneTime limits this start to the first result that arrives while the player
                // is live, idle and allowed to mark speaking. Later results only feed the queue.
                if (
                    documentActivity.isMediaPlayerReleased.not() && documentActivity.isMediaPlayerPlaying()
                        .not() && documentActivity.canMarkSpeaking && documentActivity.onlyOneTime
                ) {
                    documentActivity.onlyOneTime = false
                    Log.i(
                        "speak_play_pause_tag",
                        "startSpeakingOnResponse: firsttime"
                    )
                    documentActivity.startSpeaking(2)
                }
            }
        }

        @JvmStatic
        fun extractPageText(documentActivity: DocumentActivity, function0: Function0<Unit>) {
            // Plain-text and shared-text sources skip page extraction entirely. The highlighted
            // text is used directly and textSource is set to 1.
            if (documentActivity.isPlainTextSource || documentActivity.isSharedTextSource) {
                documentActivity.extractedText =
                    documentActivity.highlightedText
                // Drops control characters (below a space, and DEL)
                documentActivity.extractedText =
                    documentActivity.extractedText
                        .filter { it.code >= 32 && it.code != 127 }
                ReaderSettings.textSource = 1
                function0.invoke()
                Log.d(
                    "testingExtractTextAA",
                    "0: ${documentActivity.extractedText}"
                )
            } else {
                val view = documentActivity.documentView
                if (view != null) {
                    val pageNumber = view.pageNumber
                    val extractionMode = ReaderSettings.extractionMode
                    // extractionMode selects the source. 1 is the view's whole-page text, 2 is the
                    // PDF text extractor, 3 is recognition on a background coroutine, and 4 tries
                    // the extractor first and falls back to recognition.
                    if (extractionMode == 1) {
                        documentActivity.extractedText =
                            (documentActivity.documentView?.getWholePageText(pageNumber)).toString()
                                .replace('\n', ' ').trim()
                        documentActivity.extractedText =
                            documentActivity.extractedText
                                .filter { it.code >= 32 && it.code != 127 }
                        Log.d(
                            "testingExtractTextAA",
                            "1: ${documentActivity.extractedText}"
                        )
                        function0.invoke()
                    } else {
                        val pdfTextExtractor = documentActivity.pageChangeListener
                        if (extractionMode == 2) {
                            documentActivity.extractedText =
                                pdfTextExtractor.extractText(pageNumber)
                            Log.d(
                                "testingExtractTextAA",
                                "2: ${documentActivity.extractedText}"
                            )
                            function0.invoke()
                        } else {
                            val coroutineContext = documentActivity.coroutineContext
                            if (extractionMode == 3) {
                                val onExtracted = { text: String ->
                                    documentActivity.extractedText = text
                                    Log.d(
                                        "testingExtractTextAA",
                                        "3: ${documentActivity.extractedText}"
                                    )
                                    function0.invoke()
                                }
                                // Recognition runs on IO with the swallowing exception handler.
                                // The callback, and therefore function0, is invoked from that
                                // coroutine.
                                documentActivity.lifecycleScope.launch(Dispatchers.IO + coroutineContext) {
                                    documentActivity.recognizePageText(pageNumber, onExtracted)
                                }
                            } else if (extractionMode == 4) {
                                documentActivity.extractedText = pdfTextExtractor.extractText(pageNumber)
                                // Mode 4 falls back to recognition only when the extracted text is
                                // empty or whitespace, as on a scanned page.
                                if (!documentActivity.extractedText.isNullOrBlank() &&
                                    documentActivity.extractedText.isNotEmpty()
                                ) {
                                    Log.d(
                                        "testingExtractTextAA",
                                        "4A: ${documentActivity.extractedText}"
                                    )
                                    function0.invoke()
                                } else {
                                    val onExtracted = { text: String ->
                                        documentActivity.extractedText = text
                                        Log.d(
                                            "testingExtractTextAA",
                                            "4B: ${documentActivity.extractedText}"
                                        )
                                        function0.invoke()
                                    }
                                    documentActivity.lifecycleScope.launch(Dispatchers.IO + coroutineContext) {
                                        documentActivity.recognizePageText(pageNumber, onExtracted)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun checkLanguageForOcr(
            documentActivity: DocumentActivity, function0: Function0<Unit>
        ) {
            Log.d(
                "FUNCTION_CALLED",
                "languageCheckForOCR: "
            )
            val view = documentActivity.documentView
            // When there is no document view, function0 is never invoked.
            if (view != null) {
                val pageNumber = view.pageNumber
                val text: String =
                    documentActivity.pageChangeListener.extractText(pageNumber)
                // Non-blank extracted text is passed to the language identifier. The callback runs
                // on both success and failure, so the caller proceeds either way.
                if (text.isNotEmpty() && text.isBlank().not()) {
                    val languageIdentifier = N3.b.D()
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR: $text"
                    )
                    languageIdentifier.f(text)
                        .addOnSuccessListener {
                            Log.d(
                                "languageCheck",
                                "languageCheckForOCR:A $it"
                            )
                            function0.invoke()
                        }.addOnFailureListener {
                            Log.d(
                                "languageCheck",
                                "languageCheckForOCR: onFail"
                            )
                            function0.invoke()
                        }

                } else {
                    Log.i(
                        "languageCheck",
                        "General Language: EMPTY Text"
                    )
                    // No extractable text means the page must be read by recognition. The script
                    // is reset to Latin and the modes are switched to 3 and 2.
                    documentActivity.textScript = TextScript.LATIN
                    ReaderSettings.extractionMode = 3
                    ReaderSettings.textSource = 2
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR:A ${documentActivity.textScript}"
                    )
                    Log.d(
                        "languageCheck",
                        "languageCheckForOCR:A ${ReaderSettings.extractionMode}"
                    )
                    function0.invoke()
                }
            }
        }

        @JvmStatic
        fun setSpeakText(
            documentActivity: DocumentActivity,
            text: String,
            function0: Function0<Unit>
        ) {
            // isCreated is cleared before speaking, and the same text is shown in the speak dialog
            // and passed to speakText. function0 runs from speakText's completion callback.
            documentActivity.setPlayPauseIcon(R.drawable.document_single)
            documentActivity.isCreated = false
            documentActivity.extractedText = text
            if (!documentActivity.isPlainTextSource) {
                documentActivity.isSharedTextSource
            }
            documentActivity.speakDialogBinding?.speakTextView?.text = text
            documentActivity.speakText(documentActivity.extractedText) {
                function0.invoke()
            }
        }

        @JvmStatic
        fun translateSpeech(
            documentActivity: DocumentActivity,
            selectedLanguage: String,
            speakTxt: String,
            function0: () -> Unit
        ) {
            Log.d("FUNCTION_CALLED", "getSpeakTranslation: "
            )
            Log.i(
                "arewqrqwrqwrer",
                "before: $speakTxt\n\n"
            )

            documentActivity.showLoadingMessage(documentActivity.getString(R.string.translating), false)
            documentActivity.isTranslating = true
            // Only the part after the pending tag is translated when the tag is present. For
            // example, with pendingText "X:" and speakTxt "X: hello", "hello" is sent. Without the
            // tag, or with nothing after it, the whole text is sent.
            val indexOfTag = speakTxt.indexOf(documentActivity.pendingText)
            val extractedAfterTag = if (indexOfTag != -1) {
                speakTxt.substring(indexOfTag + documentActivity.pendingText.length).trim()
            } else {
                ""
            }
            val textToTranslate = if (extractedAfterTag != "") extractedAfterTag else speakTxt
            Log.d(
                "arewqrqwrqwrer",
                "sent -------------------------->\n" +
                        "before translate: $textToTranslate\n" +
                        "code: $selectedLanguage"
            )
            // The text is placed straight into the query string. '%' and '&' would otherwise be
            // read as escapes or parameter separators, so they are spelled out, and quotes are
            // removed. For example, "50% & up" becomes "50 percent  and  up".
            val txtSubString2 =
                textToTranslate
                    .replace("%", " percent")
                    .replace("&", " and ")
                    .replace('"', ' ')
            // '#' would start a URL fragment and cut the query short, so it is replaced with a
            // space.
            var txtSubString = if (txtSubString2.contains('#')) {
                txtSubString2.trim().replace("#", " ")
            } else {
                txtSubString2.trim()
            }
            val trlLink = "https://translate.google.com/m?hl=en&sl=auto&tl=$selectedLanguage&ie=UTF-8&prev=_m&q=$txtSubString"
            val connManager =
                documentActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNet = connManager.activeNetwork

            // A translation is requested only over Wi-Fi, cellular or Ethernet. In every other
            // case an error message is shown and function0 is still called so the caller can
            // continue.
            if (activeNet != null) {
                val network = connManager.getNetworkCapabilities(activeNet)
                if (network != null &&
                    (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    // The job is kept in translationJob so it can be cancelled. It runs on the
                    // activity's IO scope.
                    documentActivity.translationJob = documentActivity.coroutineScope.launch {
                        documentActivity.fetchTranslation(trlLink, txtSubString, selectedLanguage, function0)
                    }
                } else {
                    documentActivity.showLoadingMessage(documentActivity.getString(R.string.network_error), false)
                    function0.invoke()
                }
            } else {
                documentActivity.showLoadingMessage(documentActivity.getString(R.string.network_error), false)
                function0.invoke()
            }
        }
    }

    var progressDialog: Dialog? = null
    var isAutoScrollEnabled: Boolean = false
    var exitDialog: AlertDialog? = null
    var isTimerRunning: Boolean = false
    var isSaving: Boolean = false
    var ttsResponse: TTsResponse? = null
    var isPremium: Boolean = false
    var isInterrupted: Boolean = false
    var isLoadedOnce = false
    var isFullScreen = false
    var isPlainTextSource = false
    var docName: String? = null
    var isSharedTextSource = false
    /**
     * Together with the acceleration fields and shakeCount, this supports the shake handling done
     * through SensorEventListener.
     */
    var lastShakeTime: Long = 0L
    var docPath: String? = null
    var lastAcceleration: Float = 0f
    var documentView: DocumentView? = null
    var isTranslating = false
    var currentAcceleration: Float = 0f
    var configOptions: ConfigOptions? = null
    var isSpeaking = false
    var shakeCount: Int = 0
    var document: Document? = null
    var sensorManager: SensorManager? = null
    var audioManager: AudioManager? = null
    var canMarkSpeaking = false
    var accelerometer: Sensor? = null
    var retryCount: Int = 0
    var isBookmarked = false
    var isMediaPlayerReleased = false
    var documentUri: Uri? = null
    var retrofitService: RetrofitServiceForApi? = null
    var speakJob: Job? = null
    var speechEngine: SpeechEngine? = null
    var translationJob: Job? = null
    var alertDialog: AlertDialog? = null
    var summaryJob: Job? = null
    var highlightDialog: Dialog? = null
    var ocrJob: Job? = null
    var speakDialogBinding: DialogSpeakBinding? = null
    var languageDialog: androidx.appcompat.app.j? = null
    var countDownTimer: SleepCountDownTimer? = null
    var speedDialog: androidx.appcompat.app.j? = null
    var countDownTimer2: SpeakCountDownTimer? = null
    var voiceDialog: androidx.appcompat.app.j? = null
    var cacheStore: CacheStore? = null
    var pendingRunnable: DocumentRunnable? = null
    var isNightMode = false
    var pendingPage: Int? = null
    var preferences: ReaderPreferences? = null
    var isBackPressed = false
    var summaryText: String? = null
    var totalCallsUnderProgress: Int = 0
    var isFirstLaunch = false
    var isVoiceChanged = false
    var ttsHelper: TtsHelper? = null
    var downloadJob: Job? = null
    var isHighlightDisabled: Boolean = false
    var loadingDialog: AlertDialog? = null
    var isEditing = false
    var selectedVoiceManager: VoiceManager? = null
    var currentPageIndex: Int = 0
    /**
     * currentPageIndex and totalPages track the reading position.
     */
    var totalPages: Int = 0
    var bannerAdView: AdView? = null
    var maxBanner: MaxAdView? = null
    var isAdLoaded = false
    var maxAdView: MaxAdView? = null
    var rectangleAdView: AdView? = null
    var isActivityResumed = false
    var ratingDialog: AlertDialog? = null
    var isDownloading = false

    val permissionLazy = lazy(LazyFactory(this, 2))
    val ocrProcessor = OcrProcessor()
    var onlyOneTime = true
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * The extractor is limited to a single page range, and extractText is called with the current
     * page number.
     */
    val pageChangeListener: PdfTextExtractor = PdfTextExtractor().apply {
        CoroutineExceptionHandler { _, _ -> }
        startPage = 1
        endPage = 1
    }
    val dbViewModel: DatabaseViewModel by viewModels()
    val speakingDialogLazy = lazy(LazyFactory(this, 25))
    val chatLazy = lazy(LazyFactory(this, 26))
    val pageLazy = lazy(LazyFactory(this, 27))
    val adLazy = lazy(LazyFactory(this, 28))
    val languageDialogLazy = lazy(LazyFactory(this, 29))
    val voiceDialogLazy = lazy(LazyProvider(this, 0))
    val speedDialogLazy = lazy(LazyProvider(this, 1))
    val timerDialogLazy = lazy(LazyProvider(this, 2))
    val summaryDialogLazy = lazy(LazyProvider(this, 3))
    val translateDialogLazy = lazy(LazyFactory(this, 7))

    init {
        lazy(LazyFactory(this, 10))
    }

    val bookmarkDialogLazy = lazy(LazyFactory(this, 14))
    val renameDialogLazy = lazy(LazyFactory(this, 18))
    val ratingDialogLazy = lazy(LazyFactory(this, 24))
    var currentText: String? = ""
    val typedValue: TypedValue = TypedValue()
    var isReadyToSpeak: Boolean = true
    var isPaused = true
    val bookmarkPages: ArrayList<Int?> = arrayListOf()
    var canSpeak = true
    var extractedText = ""
    var selectedText = ""
    /**
     * Text chunks waiting to be spoken, consumed first-in first-out by onResultFetched.
     */
    val pendingQueue = LinkedList<String>()
    var pendingText = ""
    /**
     * Applied to the player's playback params on each start. 1f is normal speed.
     */
    var playbackSpeed = 1f
    var pitch = 1.0f
    var volume = 1.0f
    var languageCode = "en"
    var defaultLanguage = "en"
    var textScript = TextScript.LATIN
    var isCreated = true
    var docLang = ""
    /**
     * A single player is reused across chunks. isMediaPlayerReleased tracks whether it may still
     * be used.
     */
    var mediaPlayer = MediaPlayer()
    var highlightedText = ""
    val highlightedWords: ArrayList<Any> = arrayListOf()
    /**
     * This handler ignores every exception it receives. Coroutines launched with it fail silently.
     */
    val coroutineContext = CoroutineExceptionHandler { _, _ -> }
    val completionListener = DocumentListener(this, 0)
    val errorListener = DocumentListener(this, 1)
    var responseStartTime = System.currentTimeMillis()
    var timerStartTime = System.currentTimeMillis()
    var currentSpokenPath = ""
    var currentPageText = ""

    /**
     * SupervisorJob keeps one failed child, such as a translation, from cancelling the other jobs
     * in this scope.
     */
    val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Posts work back to the main thread from background callbacks.
     */
    val uiHandler: Handler =
        Handler(Looper.getMainLooper())
    val hideTask = DocumentTask(this, 1)
    val voiceManager: VoiceManager =
        VoiceManager()

    var locale: Locale = Locale.US
    var languageName: String = "English"

    val languageCodesList: ArrayList<String> = arrayListOf()

    /**
     * These storage permissions are the ones the activity checks for.
     */
    val requiredPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val highlightTexts: ArrayList<String> = arrayListOf()

    /**
     * A random id per activity instance, sent as a form-data request body.
     */
    var sessionId: String =
        UUID.randomUUID().toString()
    var translationRequest: RequestBody? =
        sessionId.toRequestBody(MultipartBody.FORM)

    val updateRunnable = DocumentRunnable(this, 1)

    var isFirstPage = true
    var autoNextPage = true
    var keepScreenOn = true
}
