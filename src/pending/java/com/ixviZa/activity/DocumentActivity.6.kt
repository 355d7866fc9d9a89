package com.ixviZa.activity

import Cb.F0_2
import ads.AdHelper
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.artifex.editor.DocumentView
import com.artifex.solib.ConfigOptions
import com.google.android.gms.ads.AdSize
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.retrofit.tts.TTsResponse
import common.AppState
import databinding.ActivityDocumentBinding
import databinding.ControlsBinding
import databinding.ReaderBinding
import dialogs.DialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import loading.LoadingDialog
import models.SpeakingItem
import models.VoiceCatalog
import reader.BaseActivity
import reader.DocumentHelper
import reader.DocumentViewModel
import reader.HideTask
import reader.PremiumCountDownTimer
import reader.RetryRunnable
import speech.HighlightClickState
import speech.SpeechQueue
import java.io.IOException
import java.util.LinkedList
import kotlin.jvm.internal.Ref

class DocumentActivity : BaseActivity(), SensorEventListener {
    private var ttsResponse: TTsResponse? = null
    private var isPremium = false
    private var isSearchReading = false
    private var isHighlightReading = false
    private var documentView: DocumentView? = null
    private var isDocumentLoaded = false
    private lateinit var mConfigOptions: ConfigOptions
    private var isLanguageSelected = false
    private var audioManager: AudioManager? = null
    private var isResponseReceived = false
    private var sensor: Sensor? = null
    private var totalCallsForImplementation: Int = 0
    private var isMediaPrepared = false // Track if media is already prepared
    private var documentUri: Uri? = null
    private var retrofitServiceForApi: RetrofitServiceForApi? = null
    private var confirmDialog: AlertDialog? = null
    private var speakingDialog: Dialog? = null
    private var queryJob: F0_2? = null
    private var controlsBinding: ControlsBinding? = null
    private var progressDialog: androidx.appcompat.app.j? = null
    private var premiumTimer: PremiumCountDownTimer? = null
    private var retryRunnable: RetryRunnable? = null
    private var isSearchOn = false
    private var currentPlayIcon: Int? = null
    private var selectedVoiceName: String? = null
    private var totalCallsUnderProgress: Int = 0
    private var isLoadingAd = false
    private var exitDialog: AlertDialog? = null
    private var bannerAdHelper: AdHelper? = null
    private var loadingDialog: AlertDialog? = null
    private var isAutoSpeak = false
    val binding: ActivityDocumentBinding by lazy { ActivityDocumentBinding.inflate(layoutInflater) }
    private val highlightClickState = HighlightClickState()
    val viewModel: DocumentViewModel by viewModels()
    val readerBinding: ReaderBinding by lazy { ReaderBinding.inflate(layoutInflater) }
    val voiceDialog: DialogBinding by lazy { DialogBinding.inflate(layoutInflater) }
    val speedDialog: DialogBinding by lazy { DialogBinding.inflate(layoutInflater) }
    val settingsDialog: DialogBinding by lazy { DialogBinding.inflate(layoutInflater) }
    private var fileName: String? = null
    private val bookmarkPages = ArrayList<Int>()
    private var isPlaying: Boolean = false
    private val pendingQueue = LinkedList<String>()
    private var languageCode: String? = null
    private var detectedLanguage: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private val listOfResponse = ArrayList<SpeakingItem>()
    private val documentHelper = DocumentHelper(this)
    var responseStartTime: Long = 0
    private var timerStartTime: Long = 0
    private var currentSpokenPath: String? = null
    private var currentPageText: String? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val uiHandler = Handler(Looper.getMainLooper())
    private val hideTask = HideTask(this)
    private val adHelper = AdHelper(this)
    private var languageName: String? = null
    private val highlightTexts = ArrayList<String>()

    fun startSpeakingOnResponse(page: Int) {

        Log.d("downloadCheck", "startSpeakingOnResponse Called: $page")
        Log.d("downloadCheck", "startSpeakingOnResponse listOfResponse: $listOfResponse")
        Log.d("downloadCheck", "totalCallsUnderProgress: $totalCallsUnderProgress")
        val currentPageList = SpeechQueue.itemsByPage[SpeechQueue.currentPage]

        // If the current index is outside the page's items, reading falls back to the page's first
        // item; a page with no entry gives null and nothing is spoken.
        val indices = currentPageList?.indices
        val speakingItem = if (currentPageList != null && indices != null && indices
                .contains(SpeechQueue.currentIndex)
        ) {
            currentPageList[SpeechQueue.currentIndex]
        } else {
            SpeechQueue.currentIndex = 0
            SpeechQueue.itemsByPage[SpeechQueue.currentPage]?.get(SpeechQueue.currentIndex)
        }

        Log.d("downloadCheck", "speakingItem: $speakingItem")
        Log.d("newCheck", "speakingItem: $speakingItem")
        if (speakingItem != null) {
            if (speakingItem.response != null) {
                Log.d("downloadCheck", "speakingItem NOT NULL")
                val response = speakingItem.response
                if (response != null) {
                    ttsResponse = response
                    isResponseReceived = true
                    // Local TTS responses carry a full path, remote ones a path on the TTS host
                    val mp3Url: String = if (response.message == "LocalTTS") {
                        response.data.path.toString()
                    } else {
                        "https://tts.example" + response.data.path
                    }
                    val subtitles = response.data.subtitles
                    clearPlaybackState()
                    Log.d("downloadCheck", "speakingItem path: $mp3Url")
                    // The audio for this item is ready, so the loading state ends before playback
                    // starts.
                    isLoadingAd = false
                    // dismiss the loading dialog, removing it from the window.
                    try {
                        // Ensure the activity is not finishing or destroyed
                        if (!isFinishing && !isDestroyed) {
                            // The shared dialog is cleared after dismissal so a later check
                            // doesn't see a stale, detached instance.
                            if (LoadingDialog.dialog != null && LoadingDialog.dialog!!.isShowing) {
                                LoadingDialog.dialog?.dismiss()
                                LoadingDialog.dialog = null
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                    currentPageText = subtitles
                    currentSpokenPath = mp3Url
                    if (AppState.isNetworkAvailable(this@DocumentActivity)) {
                        try {
                            // The player is reset and fed a new source only when no media is
                            // marked as prepared.
                            if (!isMediaPrepared) {
                                mediaPlayer!!.reset()

                                Log.d(
                                    "api_response_checker",
                                    "setData at ${System.currentTimeMillis().also { responseStartTime = it }}"
                                )
                                playAudio(
                                    1,
                                    mp3Url
                                )
                                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 3")
                            }
                        } catch (e: IOException) {
                        }
                    } else {
                        showError(3)
                        turnSearchOffHelper()
                        showMessage(getString(R.string.no_internet), false)
                    }
                    Log.i("speak_play_pause_tag", "startSpeakingOnResponse: end")
                }
            } else {
                // The item has no audio yet: enter loading, drop any queued retry so only one is
                // pending, schedule hideTask after 5 seconds and check the download again.
                isLoadingAd = true
                retryRunnable?.let { uiHandler.removeCallbacks(it) }
                uiHandler.postDelayed(hideTask, 5000)
                retryDownloadCheck()
            }
        }
    }

    fun startTimerForPremium() {
        Log.i("OnTickTimer", "startTimerForPremium: ${mediaPlayer?.isPlaying}")
        // A countdown runs only for non-premium users while audio is actually playing; if the
        // player is null neither branch applies.
        if (!isPremium && mediaPlayer?.isPlaying == true) {
            Log.i("OnTickTimerPremium", "onTick: " + getSharePref().getInt("remaining_time", -1).toLong())
            val remainingTime = getSharePref().getInt("remaining_time", -1)
            // Countdown length in milliseconds, shared with the timer
            val totalTime = Ref.LongRef()
            // With no stored value the full allowance is used, e.g. 5 free minutes give 5 * 60 *
            // 1000 = 300000 ms. Under one second left counts as 0 and opens the premium dialog if
            // the speaking dialog is showing.
            totalTime.element = if (remainingTime == -1) {
                AppState.freeMinutes.toLong() * 60 * 1000L
            } else if (remainingTime < 1000) {
                if (!isFinishing && isActivityAlive()) {
                    if (speakingDialog?.isShowing == true) {
                        openPremiumDialog(this, this)
                    }
                }
                0L
            } else {
                getSharePref().getInt("remaining_time", -1).toLong()
            }
            Log.d("OnTickTimerPremium", "remaining_time: $remainingTime")
            Log.d("OnTickTimerPremium", "TotalTIme: " + totalTime.element)
            // The old timer is cancelled before the new one starts so at most one countdown runs.
            premiumTimer?.cancel()
            premiumTimer = null
            Log.d("OnTickTimerPremium", "TotalTIme: " + totalTime.element)
            premiumTimer = PremiumCountDownTimer(totalTime, this)
            Log.i("OnTickTimerPremium", "start")
            premiumTimer?.start()
            return
        }
        // A paused or stopped player also stops the countdown.
        if (mediaPlayer?.isPlaying == false) {
            premiumTimer?.cancel()
            premiumTimer = null
        }
    }

    fun getAdSize(): AdSize {
        // From API 31 the window bounds are used; older versions read the display metrics. Width
        // is converted to dp, e.g. 1080 px / 2.625 density = 411 dp.
        if (Build.VERSION.SDK_INT > 30) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (bounds.width() / resources.displayMetrics.density).toInt()
            )
        }
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (metrics.widthPixels / metrics.density).toInt()
        )
    }

    fun stopPlayer() {
        // Requires mediaPlayer to be set.
        mediaPlayer!!.stop()
    }

    fun checkNetworkAndSpeak() {
        // Every speak mode needs Wi-Fi, cellular or ethernet
        when (AppState.speakMode) {
            1 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        // prepareForSpeech must run before resetState, whose callback starts
                        // speech.
                        prepareForSpeech()
                        resetState { startSpeaking() }
                        return
                    }
                }
                // Reached when there is no active network or it has none of the accepted
                // transports.
                showMessage(getString(R.string.no_internet), false)
            }

            2 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        // Highlight reading starts with both click counters at 1 before speech is
                        // prepared.
                        highlightClickState.highlightClickCount = 1
                        highlightClickState.highlightLongClickCount = 1
                        prepareForSpeech()
                        resetState { startSpeaking() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }

            3 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        prepareForSpeech()
                        // Mode 3 speaks through the custom dialog instead of the standard path.
                        resetState { startSpeakingCustomDialog() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }

            4 -> {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        prepareForSpeech()
                        // Mode 4 continues with the next queued item rather than starting over.
                        resetState { playNextItem() }
                        return
                    }
                }
                showMessage(getString(R.string.no_internet), false)
            }
        }
    }

    fun unSetConfigs() {
        Log.d("FUNCTION_CALLED", "unSetConfigs: ")
        // Options are created on demand so this can run before any document config exists.
        if (!::mConfigOptions.isInitialized) {
            mConfigOptions = ConfigOptions()
        }
        // Every editing, sharing, clipboard, printing, form, signature and annotation feature is
        // switched off, leaving the document read-only.
        val options = mConfigOptions
        options.setUsePersistentFileState(false)
        options.setEditingEnabled(false)
        options.setSaveAsEnabled(false)
        options.setOpenInEnabled(false)
        options.setShareEnabled(false)
        options.setExtClipboardInEnabled(false)
        options.setExtClipboardOutEnabled(false)
        options.setPrintingEnabled(false)
        options.setLaunchUrlEnabled(false)
        options.setFormFillingEnabled(false)
        options.setFormSigningFeatureEnabled(false)
        options.setFullscreenEnabled(false)
        options.setDigitalSignaturesEnabled(false)
        options.setPDFAnnotationEnabled(false)
    }

    fun setPlayPauseIcon(iconRes: Int) {
        try {
            // The icon is set straight away; the Glide load below runs only when the icon actually
            // changes.
            controlsBinding?.playPauseButton?.setImageResource(iconRes)
            if (currentPlayIcon == null || currentPlayIcon != iconRes) {
                val controls = controlsBinding
                if (controls != null) {
                    val imageView = controls.playPauseButton
                    val drawable = ContextCompat.getDrawable(this, iconRes)
                    if (drawable != null) {
                        try {
                            val requestBuilder = com.bumptech.glide.b.e(binding.root)
                                .i(Drawable::class.java).D(drawable)
                            val diskCacheStrategy = A1.o_2.b
                            val requestOptions = requestBuilder.a(Q1.e_2().d(diskCacheStrategy))
                            requestOptions.t(H1.n_2.d, H1.h_2()).B(imageView)
                        } catch (e: Exception) {
                        }
                    }
                }
                // Recorded even when the drawable could not be loaded, so the same icon is not
                // retried.
                currentPlayIcon = iconRes
            }
        } catch (e: Exception) {
        }
    }

    fun queueTexts(texts: MutableList<String>, append: Boolean) {
        var list = texts
        val view = documentView
        if (view != null) {
            var pageNumber = view.pageNumber
            val highlightReading = isHighlightReading
            // Highlight reading is stored under page -1, search reading under page -2
            if (highlightReading) {
                pageNumber = -1
            } else if (isSearchReading) {
                pageNumber = -2
            }
            // A highlight or search run always starts from its first item, whatever index was
            // current before.
            if (highlightReading || isSearchReading) {
                SpeechQueue.currentPage = pageNumber
                SpeechQueue.currentIndex = 0
            }
            // Highlighted texts replace the given list only for normal page reading with
            // textSource other than 1 and readMode 3. The language must also be unselected or
            // match the detected language, ignoring case, and the "HighlightText" preference
            // (default true) must be on.
            val useHighlights = if (!isSearchReading && !highlightReading && AppState.textSource != 1) {
                val currentView = documentView
                if (currentView != null) {
                    val currentPage = currentView.pageNumber
                    Log.d("newPageHighlight", AppState.readMode.toString())
                    Log.d("newPageHighlight", currentPage.toString())
                    when (AppState.readMode) {
                        1 -> false
                        2 -> false
                        3 -> if (!isLanguageSelected || languageCode.equals(detectedLanguage, ignoreCase = true)) {
                            getSharePref().getBoolean("HighlightText", true)
                        } else {
                            false
                        }

                        else -> false
                    }
                } else {
                    false
                }
            } else {
                false
            }
            if (useHighlights) {
                list = highlightTexts
            }
            // Stores the last valid index for this page, so an empty list records -1 and a list of
            // 5 texts records 4.
            SpeechQueue.lastIndexByPage[pageNumber] = list.size - 1
            // Appending keeps the current position; a fresh queue moves to this page and resumes
            // at its saved index.
            if (!append) {
                SpeechQueue.currentPage = pageNumber
                SpeechQueue.currentIndex = SpeechQueue.resumeIndexFor(pageNumber)
            }
            // Items are written by position: an index already present on the page is overwritten,
            // a new one is appended, and entries past the new list's size are left in place.
            for (index in 0 until list.size) {
                val text = list[index]
                val item = SpeakingItem()
                item.text = text
                item.subtitles = ""
                item.response = null
                item.index = index
                val itemsByPage = SpeechQueue.itemsByPage
                if (itemsByPage[pageNumber] == null) {
                    itemsByPage[pageNumber] = ArrayList()
                }
                val pageItems = itemsByPage[pageNumber]
                if (pageItems != null && index in pageItems.indices) {
                    itemsByPage[pageNumber]?.set(index, item)
                } else {
                    itemsByPage[pageNumber]?.add(item)
                }
            }
            val queue = pendingQueue
            // Appending adds the texts in reading order; otherwise they are offered to the tail of
            // pendingQueue in reverse, last text first.
            if (append) {
                for (text in list) {
                    queue.offer(text)
                }
            } else {
                for (text in list.asReversed()) {
                    queue.offer(text)
                }
            }
        }
    }

    fun updateSelectedVoice(caller: Int) {
        Log.d("voiceTest", "Called from $caller")
        // An unknown language falls back to English; if that is also missing, selectedVoiceName
        // keeps its previous value.
        var languageIndex = findLanguageIndex(languageCode)
        if (languageIndex == -1) {
            languageIndex = findLanguageIndex("en")
        }
        if (languageIndex != -1) {
            val language = VoiceCatalog.languages[languageIndex]
            selectedVoiceName = language.voices[language.selectedVoice].name
            val voiceImage = controlsBinding?.voiceImage
            val voices = language.voices
            // The placeholder and error image follow the voice's gender, compared ignoring case.
            val placeholder = if (voices[language.selectedVoice].gender.equals("female", ignoreCase = true)) {
                2131231108
            } else {
                2131231107
            }
            // The voice image is loaded only when the controls are bound; the voice name is
            // updated either way.
            if (voiceImage != null) {
                val imageUrl = voices[language.selectedVoice].imageUrl
                val request = com.bumptech.glide.b.a(this).f.d(this)
                    .i(Drawable::class.java).D(imageUrl)
                val downsampleStrategy = H1.n_2.c
                request.n(downsampleStrategy, H1.i_2(), true)
                    .t(downsampleStrategy, H1.j())
                    .e(placeholder)
                    .j(placeholder)
                    .B(voiceImage)
            }
        }
        Log.d("voiceTest", "Selected Voice: $selectedVoiceName")
    }
}
