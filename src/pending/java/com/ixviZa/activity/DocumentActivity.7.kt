package com.ixviZa.activity

import adapters.PanelAdapter
import adapters.TextAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import base.BaseActivity
import base.PreparedListener
import base.ReadCountDownTimer
import base.SpeakCountDownTimer
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.artifex.editor.DocumentView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.ixviZa.retrofit.tts.TTsResponse
import databinding.DialogSpeakBinding
import databinding.EditorPanelBinding
import databinding.MainLayoutBinding
import databinding.PdfLoaderBinding
import dialogs.FetchingSummaryWithProgressDialog
import dialogs.SpeakDialog
import fetching.FetchingAudioDialog
import kotlinx.coroutines.Job
import loader.FetchingDataDialog
import media.CompletionListener
import media.ErrorListener
import model.LanguageList
import ocr.OcrState
import ocr.ReadingQueue
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.HideTask
import utils.SharePref
import utils.bannerAdIdAdMob
import utils.bannerAdsEnabledNav
import utils.bannerHighlightDialogAdsEnabled
import utils.bannerHighlightDialogAdsEnabledNav
import utils.canShowRating
import utils.isAdsEnabled
import utils.isSelectionMode
import utils.setVisible
import java.util.LinkedList
import java.util.UUID

class DocumentActivity : BaseActivity(), SensorEventListener {
    var adHelper: TextAdapter? = null
    val speakingDialogLazy = lazy { SpeakDialog(this) }
    lateinit var sharePrefHelper: SharePref
    val dialogLazy = lazy { EditorPanelBinding(this) }
    val chatLazy = lazy { PdfLoaderBinding(this) }
    val permissionLazy = lazy { MainLayoutBinding(this) }
    var binding: DialogSpeakBinding? = null
    var documentView: DocumentView? = null
    lateinit var bookmarkPages: ArrayList<Int>
    lateinit var extractedText: String
    var speakingJob: Job? = null
    var subtitleJob: Job? = null
    var translateJob: Job? = null
    var queryJob: Job? = null
    var currentText: String? = null
    var languageName = ""
    var lastSubtitle: String? = null
    var ttsResponse: TTsResponse? = null
    var responseStartTime = 0L
    var isMediaPrepared = false
    var isResponseReceived = false
    var isDocumentLoaded = false
    var isLoadingDone = false
    var pendingText: String? = null
    lateinit var pendingQueue: LinkedList<Pair<String, Boolean>>
    var isLoadingAd = false
    var isPageChanged = false
    var isCancelled = false
    var defaultLanguage: String? = null
    var loadingDialog: AlertDialog? = null
    var alertDialog: AlertDialog? = null
    var adView: AdView? = null
    var maxBanner: MaxAdView? = null
    lateinit var voiceManager: TextAdapter
    var cachedText: String? = null
    lateinit var highlightTexts: ArrayList<String>
    var countDownTimer: SpeakCountDownTimer? = null
    var isMediaPlaying=false
    var languageCode: String? = null
    var isAutoSpeak = false
    var isCreated = false
    var currentSpokenPath:String?=null
    var audioManager: AudioManager? = null

    var languageCode2: String? = null
    var sessionId: String? = null
    var countDownTimer2: ReadCountDownTimer? = null

    var hideRunnable: HideTask? = null



    var isTempAdVisible = false




    var isCancelledByUser = false

    var bannerAdView: AdView? = null

    var adPanel: PanelAdapter? = null
    var translationRequest: RequestBody? = null
       var highlightDialog:Dialog?=null
    var isAdVisibleFlag: Boolean = false
    var highlightAdPending = false
    lateinit var mediaPlayer: MediaPlayer
    var speechRate = 0f
    var speechPitch = 0f
    var speechVolume = 0f
    val highlightState = OcrState()

    //Ocr
    fun onOcrImageTapped(tapX: Int, tapY: Int) {
        val page = documentView?.pageNumber ?: return
        val viewBinding = binding ?: return
        val bmp = highlightState.pageBitmaps[page] ?: return
        val viewWidth = viewBinding.ocrImage.width.toFloat()
        val viewHeight = viewBinding.ocrImage.height.toFloat()
        val bmpWidth = bmp.width.toFloat()
        val bmpHeight = bmp.height.toFloat()
        // Block bounds are in bitmap pixels while the tap is in view pixels, so each edge is
        // scaled per axis. For example, a 1000 px wide bitmap shown in a 500 px wide view gives
        // scaleX 0.5, so a block edge at left 200 is tested against view x 100.
        val scaleX = viewWidth / bmpWidth
        val scaleY = viewHeight / bmpHeight
        val blocks = highlightState.pageBlocks[page]
        var index: Int? = null
        if (blocks != null) {
            // Blocks are checked in order and the first one containing the tap wins, so
            // overlapping blocks resolve to the lower index. The edges are inclusive.
            for (i in 0 until blocks.size) {
                // A block without bounds is treated as lying at the origin
                val bounds = blocks[i].bounds
                val scaledLeft = (bounds?.left ?: 0) * scaleX
                val scaledTop = (bounds?.top ?: 0) * scaleY
                val scaledRight = (bounds?.right ?: 0) * scaleX
                val scaledBottom = (bounds?.bottom ?: 0) * scaleY
                if (tapX >= scaledLeft && tapX <= scaledRight && tapY >= scaledTop && tapY <= scaledBottom) {
                    index = i
                    break
                }
            }
        }
        // Index stays null when the page has no blocks or the tap hits none; onOcrResultSelected
        // ignores null.
        onOcrResultSelected(index)
        Log.d( "ocrImageViewClick", "Index: $index")
    }

    fun getSharePref(): SharePref {
        return sharePrefHelper
    }

    fun getEditorPanel(): EditorPanelBinding {
        return dialogLazy.value
    }

    fun getMainBinding(): MainLayoutBinding {
        return permissionLazy.value
    }

    fun getPdfLoader(): PdfLoaderBinding {
        return chatLazy.value
    }

    /**
     * Maps a language code to its position in LanguageList.languages, ignoring case. "la" is
     * treated as "en". Returns -1 when no entry matches.
     */
    fun findLanguageIndex(rawCode: String): Int {
        Log.d("cardAccent", "transLanguageCode: $languageCode2")
        val code = rawCode
            .takeIf { it != "la" } ?: "en"
        return LanguageList.languages.indexOfFirst { it.code.equals(code, ignoreCase = true) }
    }

    fun updatePlaybackPanel() {
        Log.d("TestingPlan", "Hide")
        val isNotPlaying = !isMediaPlayerPlaying()
        Log.d("TestingPlan", "!isMediaPlayerPlaying(): $isNotPlaying")

        val isFetchingAudio = FetchingAudioDialog.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingAudioDialog.isShowing(): $isFetchingAudio")

        val isFetchingSummary = FetchingSummaryWithProgressDialog.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingSummaryWithProgressDialogisShowing(): $isFetchingSummary")

        val isFetchingData = FetchingDataDialog.dialog?.isShowing ?: false
        Log.d("TestingPlan", "FetchingDataDialog.isShowing(): $isFetchingData")

        val isSpeaking = loadingDialog?.isShowing ?: false
        Log.d("TestingPlan", "dialogSpeak?.isShowing ?: false: $isSpeaking")

        // The progress overlay is only shown, never hidden here. It appears when nothing is
        // playing and at least one of the fetching or speaking dialogs is on screen.
        if (!isMediaPlayerPlaying() && (isFetchingAudio || isFetchingSummary || isFetchingData || isSpeaking)) {
            binding?.progressOverlay?.visibility = View.VISIBLE
        }
    }


    fun hideAdBackground() {
        requestHolder.tempAdBg.visibility = View.VISIBLE
        isTempAdVisible = false
        requestHolder.adViewContainer.visibility = View.GONE
    }

    /**
     * Starts a new playback session. The fresh UUID is also sent as a form-encoded request body,
     * so every request built after this call carries the new session id.
     */
    fun resetPlaybackState() {
        isCancelledByUser = false
        sessionId = UUID.randomUUID().toString()
        translationRequest = sessionId!!.toRequestBody(
            MultipartBody.FORM)
        isLoadingDone = false
        // Set together with the job cancellations below so that code checking isCancelled stops
        // work started before the reset.
        isCancelled = true
        isAutoSpeak = false
        extractedText = ""
        // Requires highlightTexts to be initialised; calling this before then throws from the
        // lateinit property.
        highlightTexts.clear()
        clearHighlightedText(5)
        speakingJob?.cancel(null)
        subtitleJob?.cancel(null)
        translateJob?.cancel(null)
        queryJob?.cancel(null)

        binding?.subtitleText?.movementMethod = ScrollingMovementMethod()
        // adHelper may still be null here; the resulting exception is swallowed so the reset still
        // completes.
        try {
            adHelper!!.selectedPosition = -1
        } catch (_: Exception) {
        }


    }

    fun isActivityAlive(): Boolean = !isFinishing && !isDestroyed

    /**
     * MediaPlayer.isPlaying throws IllegalStateException when the player is in an invalid state,
     * for example after release; that case is reported as not playing.
     */
    fun isMediaPlayerPlaying(): Boolean {
        return try {
            Log.d("isPlaying", mediaPlayer.isPlaying.toString())
            mediaPlayer.isPlaying
        } catch (e: IllegalStateException) {
            Log.d("isPlaying", e.toString())
            false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
    /**
     * Identifies the language asynchronously and stores the result in languageCode before calling
     * successBlock. On failure it falls back to "en", so successBlock runs either way.
     */
    fun detectLanguage(strText: String, successBlock: () -> Unit) {
        Log.d("FUNCTION_CALLED","langIdentifier: ")
        val languageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(strText)
            .addOnSuccessListener { it: String? ->
                languageCode = it
                if (it != null) {
                    Log.d("cardAccent22",languageCode.toString())
                }

                successBlock()
            }
            .addOnFailureListener {
                languageCode = "en"


                Log.d("cardAccent22",languageCode.toString())
                successBlock()
            }
        // Logged before either listener has run, so this usually shows the previous languageCode.
        Log.d("skjfherwrwer", "langIdentityCode: $languageCode")
    }

    /**
     * On every path that does not reach the early return, the banner container is hidden.
     */
    fun loadAdMobBanner() {
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                    if (isAdsEnabled && adView == null) {
                        if (bannerAdsEnabledNav == 2 || bannerAdsEnabledNav == 1) {
                            adView = AdView(this)
                            requestHolder.bannerFrame.addView(adView)
                            adView?.adUnitId = bannerAdIdAdMob

                            // Nav value 2 requests a collapsible banner anchored at the bottom
                            // through the AdMob network extras; value 1 requests a standard
                            // banner.
                            val adRequest = if (bannerAdsEnabledNav == 2) {
                                val extras =
                                    Bundle().apply { putString("collapsible", "bottom") }
                                AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            } else {
                                AdRequest.Builder().build()
                            }

                            // When no adaptive size is available, the ad is loaded without an
                            // explicit size.
                            var adSize = this.getAdaptiveAdSize()
                            if (adSize == null) {

                            } else {
                                adView?.setAdSize(adSize!!)
                            }
                            adView?.loadAd(adRequest)

                            adView?.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    requestHolder.adViewContainer.visibility = View.VISIBLE

                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {



                                        requestHolder.adViewContainer.visibility = View.GONE

                                }

                            }
                            return
                        }
                    }
                }
            }
        }
        requestHolder.adViewContainer.visibility = View.GONE
    }

    /**
     * Mirrors loadAdMobBanner for the AppLovin MAX banner. The container is shown only once an ad
     * loads and is hidden on load failure or when no ad is requested.
     */
    fun loadMaxBanner() {
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))) {
                    if (isAdsEnabled && maxBanner == null) {
                        if ( bannerAdsEnabledNav == 2 || bannerAdsEnabledNav == 1) {
                                maxBanner =
                                    MaxAdView("YOUR_MAX_AD_UNIT_ID", this)
                                maxBanner!!.setRevenueListener(MaxAdRevenueListener { ad: MaxAd ->
                                    Log.d("FUNCTION_CALLED", "loadMaxBannerAd: ad: $ad")
                                    Log.d(
                                        "FUNCTION_CALLED",
                                        "loadMaxBannerAd: ad: " + (ad.revenue * 1000000)
                                    )
                                })
                                maxBanner?.setListener(object : MaxAdViewAdListener {
                                    override fun onAdExpanded(p0: MaxAd) {
                                     }

                                    override fun onAdCollapsed(p0: MaxAd) {
                                     }

                                    override fun onAdLoaded(ad: MaxAd) {
                                        Log.i(
                                            "Ads",
                                            "loadMaxBannerAd: " + "onAdLoaded: ${ad.revenue * 1000000}"
                                        )
                                        Log.i("banner_ad_log_al", "Call Received")
                                        requestHolder.adViewContainer.visibility = View.VISIBLE

                                    }

                                    override fun onAdDisplayed(ad: MaxAd) {

                                    }

                                    override fun onAdHidden(p0: MaxAd) {

                                    }

                                    override fun onAdClicked(ad: MaxAd) {

                                    }

                                    override fun onAdLoadFailed(p0: String, p1: MaxError) {
                                        Log.i("banner_ad_log_al", "Ad Fail Message: ${p1.message}")

                                            requestHolder.adViewContainer.visibility = View.GONE

                                    }

                                    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {



                                    }

                                })

                                // The adaptive banner height comes in dp and is converted to
                                // pixels for the layout params. The width of -1 matches the
                                // parent.
                                val height =
                                    AppLovinSdkUtils.dpToPx(
                                        this,
                                        MaxAdFormat.BANNER.getAdaptiveSize(
                                            this
                                        ).height
                                    )
                                maxBanner?.layoutParams =
                                    FrameLayout.LayoutParams(-1, height)
                                maxBanner?.setExtraParameter("adaptive_banner", "true")
                                maxBanner?.setBackgroundColor(
                                    ContextCompat.getColor(
                                        this,
                                        2131101007
                                    )
                                )

                                requestHolder.bannerFrame.addView(maxBanner)
                                Log.i("banner_ad_log_al", "Call Sent: YOUR_MAX_AD_UNIT_ID")
                                maxBanner?.loadAd()
                                return
                        }
                    }
                }
            }
        }
        requestHolder.adViewContainer.visibility = View.GONE
    }






    /**
     * Shows a banner inside the highlight dialog. Any previous ad view in adFrame is removed
     * before the new one is added, so only one banner is held there.
     */
    fun loadHighlightDialogAd() {
        Log.i("ContentValues", "loadBannerHighlightDialogAdMob: $bannerHighlightDialogAdsEnabled")
        if (1 == 0) {
            val manager = getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                            || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3))
                    && bannerHighlightDialogAdsEnabled) {
                    if (bannerHighlightDialogAdsEnabledNav == 2 || bannerHighlightDialogAdsEnabledNav == 1) {
                        // These flags are raised before the load result is known. The failure
                        // callback hides the layout but does not reset them.
                        highlightAdPending = true
                        isAdVisibleFlag = true
                        bannerAdView = AdView(this)
                        binding?.adLayout?.setVisible(true)
                        binding?.adFrame?.removeAllViews()
                        binding?.adFrame?.addView(bannerAdView)
                        bannerAdView?.adUnitId = bannerAdIdAdMob

                        val adRequest = if (bannerHighlightDialogAdsEnabledNav == 2) {
                            val extras = Bundle().apply { putString("collapsible", "bottom") }
                            AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                .build()
                        } else {
                            AdRequest.Builder().build()
                        }

                        var adSize = this.getAdaptiveAdSize()
                        if (adSize == null) {

                        } else {
                            bannerAdView?.setAdSize(adSize!!)
                        }
                        bannerAdView?.loadAd(adRequest)

                        bannerAdView?.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                                    binding?.adLayout?.setVisible(false)
                                    binding?.adFrame?.visibility = View.GONE


                            }

                        }
                        return
                    }
                }
            }
        }
        // When no ad is requested, the ad area in the dialog is collapsed.
        binding?.adLayout?.setVisible(false)
        binding?.adFrame?.visibility = View.GONE
    }



    /**
     * Each listener gets this activity plus an integer selector that its class uses to choose its
     * behaviour.
     */
    fun setMediaPlayerListeners() {
        mediaPlayer.setOnPreparedListener(PreparedListener(this,0 )
        )

        mediaPlayer.setOnCompletionListener( CompletionListener(this,1 )
        )
        mediaPlayer.setOnErrorListener( ErrorListener(this, 1)
        )
    }

    /**
     * A tap while an ad is loading is routed to handleTapWhileLoading instead of restarting
     * speech.
     */
    fun onOcrResultSelected(index: Int?) {
        if(index==null) return
        if (!isLoadingAd) {
            removeHighlightViews()
            // An out-of-range index leaves ReadingQueue.currentIndex unchanged, but speech is
            // still restarted from wherever the queue already points.
            if (index >= 0 && index <= ReadingQueue.lastIndex(ReadingQueue.sentences)) {
                ReadingQueue.currentIndex = index

            }
            // Cleared before restarting so speech starts again for the selected sentence.
            isDocumentLoaded = false
            startSpeakingOnResponse(3)

        } else {
            handleTapWhileLoading()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d("FUNCTION_CALLED", "onConfigurationChanged: ")
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
    }
    /**
     * Back handling runs in order. First, any active speaking session is torn down. Then an open
     * search bar is closed, a modified document prompts to save, or an unrated user is offered
     * in-app review. Only after that does the activity leave.
     */
    override fun onBackPressed() {
        Log.d( "FUNCTION_CALLED", "onBackPressed: ")
        try {
            loadingDialog?.let {
                if (it.isShowing) {
                    // Queued speech is dropped first so nothing is started again while the session
                    // is being torn down.
                    pendingQueue.clear()
                    // Playback is stopped only when the player is playing and isMediaPrepared is
                    // false.
                    if (!isMediaPrepared && isMediaPlayerPlaying()) {
                        Log.d( "ContentValues", "onBackPressed: calling")
                        this.stopPlayback()
                    }
                    requestHolder.currentReadPage.setVisible(false)
                    requestHolder.currentReadPage.clearAnimation()
                    removeHighlightViews()
                    this.updateReadMode(5)
                    isSelectionMode = false
                    extractedText = ""
                    highlightTexts.clear()
                    this.clearHighlightedText(7)
                    this.binding?.subtitleText?.text = ""
                    pendingText = ""
                    this.resetSpeakControls()
                    // Marked as created so a later return to this screen does not repeat
                    // first-launch setup.
                    isCreated = true
                    isPageChanged = false
                   this.countDownTimer?.cancel()
                    lastSubtitle = ""
                }
            }
            // 0 is View.VISIBLE.
            if (requestHolder.searchBar.visibility == 0) {
                turnSearchOff()
            } else {
                val view = documentView
                if (view != null && view.isDocumentModified) {
                    showSavePdfDialog()
                } else {
                    if ( !getSharePref().getBoolean
                            ("InAppRate", false) && canShowRating(this)) {
                        Log.d("FUNCTION_CALLED", "showInAppRating: ")

                        // The review flow is requested with the application context but launched
                        // with this activity, which the launch call requires.
                        val context = getApplicationContext() ?: this

                        val manager = ReviewManagerFactory.create(context)
                        val request = manager.requestReviewFlow()
                        request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                manager.launchReviewFlow(this@DocumentActivity, task.result)
                            }
                        }

                    } else {
                        if (isSelectionMode) {
                            isSelectionMode = false
                        } else {
                            documentView?.clearSelection()
                            this.unSetConfigs()
                        }
                        Log.i("isfromapp", "onBackPressed: " + MainActivity.isFromApp)
                        // When the activity was opened from the app it simply finishes. Otherwise
                        // MainActivity is started with "outside" set to "true" so it can tell it
                        // was reached from an external open.
                        if (MainActivity.isFromApp) {
                            finish()
                        } else {
                            val bundle2 = intent.extras
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  33 == ${
                                    bundle2?.getString(
                                        "outside"
                                    )
                                }"
                            )
                            finish()
                            val bundle = Bundle()
                            val intent = Intent(this, MainActivity::class.java)
                            bundle.putString("outside", "true")
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  44 == ${bundle.getString("outside")}"
                            )
                            intent.putExtras(bundle)

                            val bundle3 = intent.extras
                            Log.d(
                                "1111111111ssssaa",
                                "triggerOnCreate: intent extra outside  55 == ${
                                    bundle3?.getString(
                                        "outside"
                                    )
                                }"
                            )


                            startActivity(intent)
                        }
                    }
                }
            }
            // Runs after every branch above, including the save dialog and review paths. All
            // failures during back handling are logged and swallowed.
            super.onBackPressed()
        } catch (e: Exception) {
            Log.i("ContentValues", "onBackPressed: " + e.stackTrace)
        }
    }

}
