package com.ixviZa.activity

import adapters.AdHelper
import ads.NativeAdLoader
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.j
import androidx.lifecycle.Q
import androidx.lifecycle.Z_2
import bookmarks.BookmarkViewModel
import com.applovin.mediation.ads.MaxAdView
import com.artifex.editor.DocumentView
import com.facebook.appevents.g_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.retrofit.chatPdf.ChatPDFRetrofitClient
import com.ixviZa.retrofit.tts.PdfTextModel
import com.ixviZa.retrofit.tts.TTsResponse
import database.DbBookMark
import databinding.SpeakerPanelBinding
import delegates.LazyValue
import java.util.ArrayList
import java.util.LinkedList
import java.util.TimeZone
import network.ApiClient
import progress.LoadingDialogs
import reader.DelayedRunnable
import reader.PendingRunnable
import reader.PlaybackTask
import reader.ReaderBaseActivity
import reader.SpeakTextAction
import reader.SpeechCountDownTimer
import reader.SpeechDispatcher
import reader.TtsRequestTask
import runnables.HideRunnable
import scopes.ActivityScope
import sheets.AccuracySheetBinding
import speech.PageCache
import speech.PageChangeListener
import speech.SpeechSession
import tasks.LaunchedJob
import tasks.TaskLauncher
import utils.AppUtils

class DocumentActivity : ReaderBaseActivity(), SensorEventListener {

    var binding: SpeakerPanelBinding? = null

    lateinit var chatLazy: LazyValue<*>
    lateinit var bookmarkViewModel: Z_2
    lateinit var dbViewModel: Z_2
    var isSpeakingActive = false
    lateinit var speakingDialogLazy: LazyValue<*>
    var speakJob: LaunchedJob? = null
    var subtitleJob: LaunchedJob? = null
    var ttsResponse: TTsResponse? = null
    var isMediaPrepared: Boolean = false
    var filePath: String? = null
    var savedPosition: Int = 0
    var documentView: DocumentView? = null
    val bookmarkPages = ArrayList<Int>()
    var isSpeakRequested: Boolean = false
    var isAutoSpeak: Boolean = false
    var audioManager: AudioManager? = null
    var isResponseReceived: Boolean = false
    val pageCache = PageCache()
    lateinit var pageChangeListener: PageChangeListener
    lateinit var adLazy: LazyValue<*>
    lateinit var adLazy2: LazyValue<*>
    lateinit var pageLazy: LazyValue<*>
    lateinit var dialogLazy: LazyValue<*>
    var isLoadingDone = false
    var isCancelled = false
    var isInterrupted = false
    lateinit var currentSpokenPath: String
    lateinit var lastSubtitle: String
    lateinit var currentPageText: String
    var translateJob: LaunchedJob? = null
    lateinit var extractedText: String
    var queryJob: LaunchedJob? = null
    var isCancelledByUser: Boolean = false
    val typedValue = TypedValue()
    val pendingQueue = LinkedList<String>()
    lateinit var pendingText: String
    val highlightedWords = ArrayList<Any>()
    lateinit var highlightedText: String
    var retrofitService: RetrofitServiceForApi? = null
    var appCompatDelegate: j? = null
    var exitDialog: j? = null
    lateinit var ioDispatcher: SpeechDispatcher
    lateinit var coroutineScope: ActivityScope
    var highlightDialog: Dialog? = null
    var confirmDialog: AlertDialog? = null
    var loadingDialog: AlertDialog? = null
    val uiHandler = Handler(Looper.getMainLooper())
    var hideRunnable: HideRunnable? = null
    var hideTask: PendingRunnable? = null
    var retryRunnable: DelayedRunnable? = null
    val highlightRects = ArrayList<View>()
    val highlightTexts = ArrayList<Any>()
    var countDownTimer: SpeechCountDownTimer? = null
    var mediaPlayer: MediaPlayer? = null
    var languageCode: String? = null
    var isReset = true
    var isCreated = false
    var nativeAdShown = false
    var isLoadingAd = false
    var isPageChanged = false
    var adHelper: AdHelper? = null
    var lastReadPage = 0
    var adView: AdView? = null
    var maxAdView: MaxAdView? = null
    var bannerAdView: AdView? = null
    var isNativeAdLoaded = false


    fun resetState(success: () -> Unit) {
        currentSpokenPath = ""
        currentPageText = ""
        SpeechSession.reset()
        highlightTexts.clear()
        // Only the current page's saved offset is zeroed, so speaking that page again starts from
        // its first word; other pages keep their offsets until the cache maps are cleared further
        // down.
        documentView?.pageNumber?.let { pageCache.setPosition(it, 0) }
        hideRunnable?.let { uiHandler.removeCallbacks(it) }
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        hideTask?.let { uiHandler.removeCallbacks(it) }
        highlightedWords.clear()
        pendingQueue.clear()
        removeHighlightViews()
        getViewModel().cancelSpeech()
        // The id passed in appears only in the log, so it tells which caller cancelled the
        // request.
        cancelApiRequest(10)
        getViewModel().clearQueue()
        speakJob?.cancel(null)
        subtitleJob?.cancel(null)
        translateJob?.cancel(null)
        queryJob?.cancel(null)
        // Playback is stopped only when the player is not in the prepared state and is actually
        // playing; a prepared but idle player is left for the reset below.
        if (!isMediaPrepared && isMediaPlaying()) {
            Log.d(ContentValues.TAG, "dismissed: calling")
            stopPlayback()
        }
        // mediaPlayer must already be assigned here; the !! throws if resetState runs before the
        // player is created, and the player is reset even when it was not stopped above.
        mediaPlayer!!.reset()
        ttsResponse = null
        AppUtils.isTtsPlaying = false
        extractedText = ""
        highlightTexts.clear()
        pendingText = ""
        // Setting this to true after clearing the response keeps other code from waiting on a
        // reply that was just cancelled.
        isResponseReceived = true
        isReset = true

        binding?.subtitleText?.text = ""
        isPageChanged = false
        loadImageResource(R.drawable.ic_scaffold_play)
        requestAudioFocus()
        countDownTimer?.cancel()
        lastSubtitle = ""
        isSpeakingActive = false
        clearSpeechData()
        // The shared loading dialog is dismissed only while this activity is alive; the
        // IllegalArgumentException from dismissing a dialog whose window is already detached is
        // swallowed so the reset still completes.
        try {
            if (!isFinishing && !isDestroyed && LoadingDialogs.dialog?.isShowing == true) {
                LoadingDialogs.dialog?.dismiss()
                LoadingDialogs.dialog = null
            }
        } catch (e: IllegalArgumentException) {
        }
        pageCache.pageTexts.clear()
        pageCache.pageOffsets.clear()
        pageCache.pageResults.clear()
        Log.d("onReset", "")
        // These logs run after the fields were cleared, so they always print the emptied values.
        Log.d("onReset", "lastSpeakingPath: $currentSpokenPath")
        Log.d("onReset", "lastSpeakingSubtitle: $currentPageText")
        Log.d("onReset", "listOfResponse: $highlightedWords")
        Log.d("onReset", "queueOfStrings: $pendingQueue")
        Log.d("onReset", "wholePageText: $extractedText")
        getViewModel().resetSpeech()
        // The callback runs last, after every job, timer, queue and cache has been cleared, so it
        // can start new speech from a clean state.
        success()
    }

    fun stopSpeaking() {
        // The user-cancel flag is set before the calls are cancelled, so code reacting to the
        // cancelled call can tell it was stopped on purpose.
        isCancelledByUser = true
        ChatPDFRetrofitClient.cancelCall()
        stopCurrentSpeech()
        // isCancelled is cleared after stopping, so the next speakText does not see a stale
        // cancel.
        isCancelled = false
    }

    fun accuracySheet(via: () -> Unit) {
        Log.d("FUNCTION_CALLED", "accuracySheet: ")
        // The sheet is shown only while ASK_AGAIN_ACCURACY is true (the default); otherwise the
        // action runs at once.
        if (sharePref.getBoolean("ASK_AGAIN_ACCURACY", true)) {
            logEvent("speak_accuracy_dialog_appear")
            val view =
                layoutInflater.inflate(R.layout.bottom_sheet_option_chatpdf, null, false)
            // Look up the sheet's views by id; a missing one is reported with its resource name
            var missingId = 2131362201
            val askAgainCheckBox = g_2.i(missingId, view) as CheckBox?
            if (askAgainCheckBox != null) {
                missingId = 2131364013
                val continueText = g_2.i(missingId, view) as TextView?
                if (continueText != null) {
                    val sheetLayout = view as LinearLayout
                    val accuracyBinding = AccuracySheetBinding()
                    accuracyBinding.askAgainCheckBox = askAgainCheckBox
                    val builder = AlertDialog.Builder(this, R.style.BottomSheetDialogTheme)
                        .setView(sheetLayout)
                    val accuracyDialog: Dialog = builder.create()
                    askAgainCheckBox.isChecked = true
                    continueText.setOnClickListener {
                        logEvent("speak_accuracy_dialog_stay_animated")
                        // The stored flag is the inverse of the checkbox: a checked box writes
                        // false, so the sheet is not shown again.
                        sharePref.putBoolean(
                            "ASK_AGAIN_ACCURACY",
                            !accuracyBinding.askAgainCheckBox.isChecked
                        )
                        if (accuracyBinding.askAgainCheckBox.isChecked) {
                            logEvent("speak_accuracy_dialog_not_now_visited")
                        } else {
                            logEvent("speak_accuracy_dialog_remind_me_visited")
                        }
                        accuracyDialog.dismiss()
                    }
                    // The action runs on dismiss, not on the button click, so it also runs when
                    // the sheet is dismissed any other way.
                    accuracyDialog.setOnDismissListener {
                        via.invoke()
                    }

                    if (!accuracyDialog.isShowing) {
                        accuracyDialog.show()
                    }
                    return
                }
            }
            // This is reached only when one of the two views is missing from the inflated layout.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else {
            via.invoke()
        }
    }


    fun pausePlayback() {
        isResponseReceived = false
        // The position is read before the pause, and the !! throws if no player has been set up.
        // The player is reset right after pausing, so this saved value is the only record of where
        // playback stopped.
        savedPosition = mediaPlayer!!.currentPosition

        if (isMediaPlaying()) {
            mediaPlayer!!.pause()
            mediaPlayer!!.reset()
        }
    }


    fun loadNativeAd() {
        Log.d("FUNCTION_CALLED", "adMobNativeAdDocument: ")
        // Ads are switched off here, so the loading code below never runs
        val adsDisabled = true

        if (!adsDisabled) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                val isNetworkConnected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (isNetworkConnected && AppUtils.isSubscribed) {
                    // adSource 2 selects a collapsible banner placed in the native container; any
                    // other value loads a native ad instead.
                    if (AppUtils.adSource == 2) {
                        if (!AppUtils.isInternetAvailable(this)) {
                            getRequestHolder().parentNativeContainer.visibility = View.GONE
                            return
                        }

                        // The adView == null check stops a second banner being added while one
                        // exists. The failure listener sets it back to null, so a later call can
                        // try again.
                        if (!adsDisabled && AppUtils.isInternetAvailable(this) && adView == null) {

                            val newAdView = AdView(this@DocumentActivity)
                            // add adview in container
                            getRequestHolder().admobNativeContainer.addView(newAdView)
                            newAdView.adUnitId =
                                resources.getString(R.string.anchored_adaptive_banner_ad)

                            val extras = Bundle().apply {
                                putString("collapsible", "top")
                            }

                            val adRequest =
                                AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            newAdView.setAdSize(getAdSize())
                            newAdView.loadAd(adRequest)
                            Log.i(
                                "Banner_ad_log", "Call with ID: ${
                                    resources.getString(
                                        R.string.anchored_adaptive_banner_ad
                                    )
                                }"
                            )
                            newAdView.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    super.onAdLoaded()
                                    newAdView.visibility = View.VISIBLE
                                    Log.i("Banner_ad_log", "onAdLoaded: ${newAdView.adUnitId}")
                                }

                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    super.onAdFailedToLoad(error)
                                    newAdView.visibility = View.GONE
                                    Log.i(
                                        "Banner_ad_log",
                                        "onAdFailedToLoad Start reload Ads from ${newAdView.adUnitId}: $error Error Code: ${error.code} Error Message: ${error.message}"
                                    )
                                    newAdView.destroy()
                                    adView = null
                                }

                            }
                        }
                        return
                    }

                    nativeAdShown = true
                    val nativeAdLoader = NativeAdLoader(this)

                    nativeAdLoader.load(
                        getRequestHolder().parentNativeContainer,
                        getRequestHolder().admobNativeContainer,
                        390,
                        this.resources.getString(R.string.native_ad_chat_document),
                        0,
                        AppUtils.documentAdConfig
                    ) { }
                    return
                }
            }
        }
        getRequestHolder().parentNativeContainer.visibility = View.GONE
    }


    fun startPlayback(isFromOnMediaPrepare: Boolean) {
        Log.i("speak_play_pause_tag", "Play: -----------------------> ${this.isCreated}")
        isSpeakingActive = false
        if (!isFromOnMediaPrepare) {
            logEvent("pdf_speak_dialog_play")
        }
        // isFromOnMediaPrepare is passed on to the task. The play event is logged only for
        // user-started playback, not for playback that begins when media becomes prepared.
        TaskLauncher.launch(Q.f(this), null, PlaybackTask(this, isFromOnMediaPrepare, null), 3)
        requestAudioFocus()
    }


    fun showAdContainer() {

        val isFreeTrialOn = AppUtils.isFreeTrialOn
        // Ads are switched off here, so the loading code below never runs
        val adsDisabled = true

        // With adsDisabled always true, this path never runs and the player ad parent is always
        // hidden with the subtitle container.
        if (isFreeTrialOn && !adsDisabled) {
            val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                val isNetworkConnected = networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                if (isNetworkConnected) {
                    isNativeAdLoaded = true

                    // Clear old ad views if any
                    binding?.nativeAdContainer?.removeAllViews()
                    binding?.nativeAdParent?.visibility = View.VISIBLE
                    binding?.let { AppUtils.updateVisibility(it.subtitleContainer, true) }

                    binding?.let {
                        NativeAdLoader(this).load(
                            it.nativeAdParent,
                            it.nativeAdContainer,
                            390,
                            resources.getString(R.string.native_ad_chat_document_player),
                            0,
                            AppUtils.playerAdConfig
                        ) { }
                    }
                    return
                }
            }
        }

        binding?.nativeAdParent?.visibility = View.GONE
        binding?.let { AppUtils.updateVisibility(it.subtitleContainer, false) }
    }


    fun scheduleScrollTask() {
        // Any pending retry is removed first, so only one is ever queued; each call restarts the
        // 5000 ms (5 s) delay.
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        retryRunnable = DelayedRunnable(this, 0)
        uiHandler.postDelayed(retryRunnable!!, 5000)
    }


    /**
     * currentPage is zero-based: page 0 is shown to the user as "1" in the message.
     */
    fun toggleBookmark(currentPage: Int, isBookMarked: Boolean) {
        Log.d("FUNCTION_CALLED", "bookMarks: ")
        theme?.resolveAttribute(R.attr.add_bookmark, typedValue, true)
        val bookmarkList = bookmarkPages
        val bookmarkViewModel: Z_2 = bookmarkViewModel
        if (isBookMarked) {
            getRequestHolder().bookmarkIcon.setImageResource(R.drawable.ic_scaffold_bookmark)
            // remove(currentPage) matches an Int argument against remove(index) rather than
            // remove(element) on ArrayList<Int>, so this removes by position.
            bookmarkList.remove(currentPage)
            showMessage(
                getString(R.string.bookmark) + " " + (currentPage + 1) + " " + getString(R.string.removed),
                false
            )
            (bookmarkViewModel.value as BookmarkViewModel).removeBookmark(filePath!!, currentPage) { }
        } else {
            getRequestHolder().bookmarkIcon.setImageResource(R.drawable.ic_scaffold_bookmark_remove)
            bookmarkList.add(currentPage)
            (bookmarkViewModel.value as BookmarkViewModel).addBookmark(
                DbBookMark(
                    0,
                    filePath!!,
                    currentPage
                )
            )
            showMessage(
                getString(R.string.bookmark) + " " + (currentPage + 1) + " " + getString(R.string.added),
                false
            )
        }

    }


    fun speakText(text: String) {
        // The interrupted flag is true only while stopping an unfinished, non-cancelled load. It
        // is cleared right after, so the flag only covers the stopCurrentSpeech call.
        isInterrupted = !isLoadingDone && !isCancelled
        stopCurrentSpeech()
        isInterrupted = false
        highlightedText = text
        isSpeakRequested = true
        isAutoSpeak = false
        if (AppUtils.isInternetAvailable(this)) {
            Log.i("ContentValues", "isSpeakQueue: false")
            logEvent("pdf_speaking_btn_click")

            // The speech action runs through accuracySheet, so it waits for the sheet to close
            // when the sheet is shown.
            accuracySheet(SpeakTextAction(this, text, 1))
        } else {
            showMessage(getString(R.string.no_internet_connection), false)
        }
    }


    fun queryChatPdf(data: String) {
        // Language code "la" switches to voice 1 before the request is built.
        if (languageCode == "la") {
            updateSelectedVoice(1)
        }
        Log.i("check_curr_lang_code", "lg code: $languageCode , INPUT: $data")
        if (AppUtils.isInternetAvailable(this)) {
            // A null language code falls back to "en". The request is sent only when there is an
            // internet connection; otherwise nothing is sent and nothing is shown.
            val langCode = languageCode ?: "en"

            val pdfTextModel = PdfTextModel(
                text = data,
                lang = langCode,
                name = "YOUR_CLIENT_ID",
                packageName = packageName,
                timeZone = TimeZone.getDefault().id
            )

            queryJob = TaskLauncher.launch(
                coroutineScope,
                null,
                TtsRequestTask(
                    this,
                    pdfTextModel,
                    data,
                    null
                ),
                3
            )
        }

    }

    fun removeHighlightViews() {
        Log.d("highLightDialogTest", "removePreviousViews")
        // The overlay views are removed only while the highlight dialog is showing; otherwise the
        // list is kept. Removal failures are ignored so that one bad view does not stop the rest.
        if (highlightDialog?.isShowing == true) {
            Log.d("highLightDialogTest", "isShowing")
            binding?.let { b ->
                for (view in highlightRects) {
                    try {
                        b.rootLayout.removeView(view)
                    } catch (e: Exception) {
                    }
                }
                highlightRects.clear()
            }
        } else {
            Log.d("highLightDialogTest", "isShowing NOT")
        }
    }

    fun cancelApiRequest(id: Int) {
        Log.e("api_response_checker", "Cancel Called from $id")
        // The current call is cancelled only when there is an internet connection.
        if (AppUtils.isInternetAvailable(this)) {
            Log.e("api_response_checker", "cancel API Request:")
            ApiClient.currentCall?.cancel()
        }
    }

    fun clearSpeechData() {
        ttsResponse = null
        highlightedWords.clear()
        getViewModel().clearQueue()
        // A prepared player is left untouched; otherwise it is stopped and reset, which needs
        // mediaPlayer to be set.
        if (!isMediaPrepared) {
            stopPlayback()
            mediaPlayer!!.reset()
        }
    }


}
