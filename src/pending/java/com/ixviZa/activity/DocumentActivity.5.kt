package com.ixviZa.activity

import adapters.PageAdapter
import adtypes.NativeAdType
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Z_2
import androidx.lifecycle.lifecycleScope
import audio.AudioController
import base.ApiCountDown
import base.BaseActivity
import base.IoDispatcher
import base.SpeakCountDown
import com.applovin.mediation.ads.MaxAdView
import com.artifex.editor.DocumentView
import com.facebook.appevents.g_2
import com.google.android.gms.ads.AdView
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import config.AppConfig
import databinding.BannerBinding
import kotlinx.coroutines.launch
import layouts.BuyOrWatchAdBinding
import layouts.ProgressDialogBinding
import loader.LoadingDialogHolder
import nativeads.MaxNativeAdHelper
import pdf.PageTracker
import permission.PermissionDialogBinding
import rewarded.RewardedDialogHolder
import util.LazyValue
import java.util.LinkedList

/**
 * Screen that shows an opened document and drives reading it aloud, plus the dialogs and ad
 * containers around it. Most state lives in mutable fields that the dialog and playback methods
 * below reset or read.
 */
class DocumentActivity : BaseActivity(), SensorEventListener {

    var permissionDialog: Dialog? = null
    var nativeAdShown = false
    var confirmDialog: AlertDialog? = null
    var isNativeHidden = false
    var isPremium: Boolean = false
    var isDocumentLoaded = false
    var filePath: String? = null
    var docName: String? = null
    var documentView: DocumentView? = null
    var isSpeakRequested = false
    var isAutoSpeak = false
    var isResponseReceived = false
    var isLoadingDone = false
    var fileUri: Uri? = null
    var retrofitService: RetrofitServiceForApi? = null
    var loadingDialog: AlertDialog? = null
    var highlightDialog: Dialog? = null
    var binding: BannerBinding? = null
    lateinit var countDownTimer: SpeakCountDown
    var appCompatDelegate: AppCompatAlertDialog? = null
    var countDownTimer2: ApiCountDown? = null
    var hideRunnable: Runnable? = null
    var isGetContentCallInProgress = false
    var pendingPage: Int? = null
    var adView: AdView? = null
    var maxBanner: MaxAdView? = null
    var isCancelledByUser = false
    var bannerAdView: AdView? = null
    var alertDialog: AlertDialog? = null
    lateinit var pageChangeListener: PageTracker
    lateinit var dbViewModel: Z_2
    lateinit var speakingDialogLazy: LazyValue
    lateinit var adLazy: LazyValue
    lateinit var adLazy2: LazyValue
    var languageName: String? = null
    lateinit var typedValue: TypedValue
    var isStopRequested: Boolean = false
    var isCancelled = false
    val bookmarkPages = ArrayList<Int>()
    var extractedText: String? = null
    val playbackQueue = LinkedList<String>()
    var currentText: String? = null
    var pitch: Float = 0f
    var volume: Float = 0f
    lateinit var mediaPlayer: MediaPlayer
    var pendingText: String? = null
    lateinit var highlightedWords: ArrayList<String>
    lateinit var coroutineContext: AudioController
    lateinit var ioDispatcher: IoDispatcher
    var currentSpokenPath: String? = null
    var currentPageText: String? = null
    lateinit var uiHandler: Handler
    lateinit var pageAdapter: PageAdapter
    var highlightedText: String? = null
    val highlightTexts: ArrayList<String> = arrayListOf<String>()
    var isTempAdVisible = false

    fun dismissVoiceDialog() {
        if (isActivityAlive() && getVoicePrefs().isShowing) {
            getVoicePrefs().dismiss()
        }
    }

    /**
     * Does nothing for empty text, so the current player is kept when there is nothing to speak.
     */
    fun setMediaPlayerResource(resId: Int, contentToSpeak: String) {
        Log.d("downloadCheck", "setMediaPlayerResource Called: $resId")
        if (contentToSpeak != "") {
            // The lookup runs on the UI handler after a 10 ms delay, so mediaPlayer is replaced
            // only once this runnable runs, not when this method returns.
            val runnable = Runnable {
                // The view model must hold a player for this exact text by the time the runnable
                // runs; a null result throws here on the UI thread.
                mediaPlayer = getViewModel().getCurrentMediaPlayer(contentToSpeak)!!
            }
            // The runnable is kept in hideRunnable so it can be found again later.
            hideRunnable = runnable
            uiHandler.postDelayed(runnable, 10)
        }
    }

    fun dismissDataDialog() {
        if (isActivityAlive() && getDataPrefs().isShowing) {
            getDataPrefs().dismiss()
        }
    }

    /**
     * Passing true shows the banner only when shouldShowBanner() allows it; passing false always
     * hides it.
     */
    fun setTempAdVisible(boolean: Boolean) {
        if (boolean) {
            binding?.let {
                if (shouldShowBanner()) {
                    // Visibility changes are posted to the banner view, so they take effect on its
                    // next UI pass even when this is called off the main thread.
                    it.bannerView.post {
                        it.bannerView.isVisible = true
                    }
                } else {
                    it.bannerView.post {
                        it.bannerView.isVisible = false
                    }
                }
            }
        } else {
            binding?.let {
                it.bannerView.post {
                    it.bannerView.isVisible = false
                }
            }
        }
    }

    fun dismissConfirmDialog() {
        if (isActivityAlive()) {
            if (confirmDialog?.isShowing == true) {
                confirmDialog?.dismiss()
            }
        }
    }

    /**
     * Only closes the loading dialog if one was created. Any exception from dismissing is logged
     * and swallowed, so the caller continues.
     */
    fun setSpeakingDialog() {
        Log.d("FUNCTION_CALLED", "setSpeakingDialog: ")
        if (loadingDialog != null) {
            try {
                dismissLoadingDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * calledFrom is only written to the log, to tell callers apart.
     */
    fun dismissApiDialog(calledFrom: Int) {
        Log.d("api_response_checker", "Dialog Dismissed called from $calledFrom")
        if (isActivityAlive()) {
            // Highlight views are removed and the API countdown is cancelled only while the dialog
            // is showing. If the dialog is already closed, the timer is left as it is.
            if (highlightDialog?.isShowing == true) {
                removeHighlightViews()
                highlightDialog?.dismiss()
                countDownTimer2?.cancel()
                // Nulling the timer lets showProcessingDialog and later calls treat "no countdown
                // running" as null.
                countDownTimer2 = null
            }
        }
    }

    /**
     * Has no effect for premium users. Otherwise it closes the shared loading and rewarded
     * dialogs, stops all speech state, and shows the full-screen choice dialog.
     */
    fun showBuyOrWatchAdSpeakingDialog(mainActivityContext: Context, activity: Activity) {
        if (!isPremium) {
            // The holders are shared objects, so a dialog opened by another screen may be the one
            // closed here. The holder is nulled so the next caller builds a fresh dialog.
            if (LoadingDialogHolder.dialog?.isShowing == true) {
                try {
                    if (!isFinishing && !isDestroyed) {
                        if (LoadingDialogHolder.dialog?.isShowing == true) {
                            LoadingDialogHolder.dialog?.dismiss()
                            LoadingDialogHolder.dialog = null
                        }
                    }
                } catch (ex: java.lang.IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }
            if (RewardedDialogHolder.dialog?.isShowing == true) {
                try {
                    // Dismissing while the activity is finishing or destroyed is skipped, because
                    // the window may already be gone.
                    if (!isFinishing && !isDestroyed) {
                        if (RewardedDialogHolder.dialog?.isShowing == true) {
                            RewardedDialogHolder.dialog?.dismiss()
                            RewardedDialogHolder.dialog = null
                        }
                    }
                } catch (ex: java.lang.IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }

            // Teardown runs before the dialog is shown: the request is cancelled first so no late
            // response restarts speech. Then the player is stopped and reset, and every queue and
            // text buffer is emptied.
            cancelApiRequest(11)
            stopPlayback()
            // reset() returns the player to its idle state, so the next setMediaPlayerResource has
            // to supply a player again.
            mediaPlayer.reset()
            highlightedWords.clear()
            getViewModel().resetState()
            playbackQueue.clear()
            // Empty strings, not null, mark "nothing extracted or spoken" for the readers of these
            // fields.
            extractedText = ""
            highlightTexts.clear()
            currentSpokenPath = ""
            currentPageText = ""
            logEvent("show_buy_or_watch_ad_dialog_speaking")
            val inflater = LayoutInflater.from(mainActivityContext)
            val dialog = AppCompatAlertDialog.Builder(activity).create()
            // The dialog is stored in appCompatDelegate so showProcessingDialog can see that it is
            // showing and will not stack a loading dialog on top of it.
            appCompatDelegate = dialog
            val rootView = inflater.inflate(R.layout.buy_or_watch_ad_speaking_dialog, null, false)

            // Each required view is looked up by ID. A missing one fails immediately with the
            // resource name in the message instead of failing later on a click.
            val watchAdTv = g_2.i(R.id.watchAdTv, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.watchAdTv)}")

            val market = g_2.i(R.id.market, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.market)}")

            val cvWatchAd = g_2.i(R.id.cvWatchAd, rootView) as CardView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cvWatchAd)}")

            // priceTV and infoTV are checked for presence only; their values are not used.
            g_2.i(R.id.priceTV, rootView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.priceTV)}")

            val buyTV = g_2.i(R.id.buyTV, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.buyTV)}")

            g_2.i(R.id.infoTV, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.infoTV)}")

            val layout = rootView as ConstraintLayout
            BuyOrWatchAdBinding()
            // Back and outside taps cannot close this dialog. Only the three click targets below
            // dismiss it.
            dialog.setCancelable(false)
            dialog.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window!!.setGravity(Gravity.CENTER)
                setView(layout)
                show()
            }
            // With freeMinutes = 5 the text reads "<full access text> 5 <min text>".
            buyTV.text =
                getString(R.string.get_full_access_to_controls) + " " + AppConfig.freeMinutes + " " + getString(R.string.min)
            isPremium = true

            // Set dismiss listener
            dialog.setOnDismissListener {
                Log.d("FUNCTION_CALLED", "showRewardedAdDialog: dismiss called")
            }
            // Set button click listeners
            watchAdTv.setOnClickListener {
                if (isActivityAlive())
                    dialog.dismiss()
            }

            // A debounced listener with a 2000 ms window, so repeated taps within two seconds run
            // the action only once.
            AppConfig.setDebouncedClickListener(cvWatchAd, 2000) {
                if (isActivityAlive())
                    dialog.dismiss()
            }

            market.setOnClickListener {
                if (isActivityAlive())
                    dialog.dismiss()
            }
        }
    }

    fun dismissPermissionDialog() {
        if (isActivityAlive()) {
            if (permissionDialog?.isShowing == true) {
                permissionDialog?.dismiss()
            }
        }
    }

    /**
     * Drops highlights and the API countdown, then shows the shared loading dialog. Playback is
     * paused in every case, even when no dialog is shown.
     */
    fun showProcessingDialog() {
        removeHighlightViews()
        countDownTimer2?.cancel()
        countDownTimer2 = null

        // No new dialog is shown while the local loading dialog or the buy/watch dialog is already
        // on screen.
        if (loadingDialog?.isShowing != true && appCompatDelegate?.isShowing != true) {
            val dismissed: () -> Unit = {
                try {
                    if (!isFinishing && !isDestroyed) {
                        if (LoadingDialogHolder.dialog != null) {
                            LoadingDialogHolder.dialog?.dismiss()
                            LoadingDialogHolder.dialog = null
                        }
                    }
                } catch (ex: IllegalArgumentException) {
                    // Dialog already detached from the window
                }
            }

            try {
                if (!isFinishing && !isDestroyed) {
                    // The shared holder dialog is reused if it exists. Its content view and
                    // listeners are set again on every call.
                    if (LoadingDialogHolder.dialog == null) {
                        LoadingDialogHolder.dialog = Dialog(this)
                    }
                    val dialogBinding = ProgressDialogBinding.inflate(layoutInflater)
                    LoadingDialogHolder.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    LoadingDialogHolder.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    LoadingDialogHolder.dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    LoadingDialogHolder.dialog?.setCancelable(false)
                    LoadingDialogHolder.dialog?.setContentView(dialogBinding.rootLayout)
                    // The key listener is attached after show(). Handling back, play or stop only
                    // on the first ACTION_DOWN (repeatCount 0) keeps one press from closing the
                    // dialog twice.
                    LoadingDialogHolder.dialog?.show()

                    LoadingDialogHolder.dialog?.setOnKeyListener { _, keyCode, event ->
                        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                            dismissed()
                            true
                        } else {
                            false
                        }
                    }

                    dialogBinding.closeIcon.setOnClickListener {
                        dismissed()
                    }
                    LoadingDialogHolder.dialog?.setOnDismissListener { }
                }
            } catch (_: java.lang.Exception) {

            }
        }

        // pause() can throw if the player is not in a playing or paused state. That failure is
        // ignored so onPlaybackPaused() is still called.
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
        }
        onPlaybackPaused()
    }

    fun dismissAlertDialog() {
        if (isActivityAlive()) {
            if (alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
            }
        }
    }

    fun updateAdVisibility() {
        // The temporary ad background is hidden before either ad container is evaluated.
        getRequestHolder().tempAdBg.visibility = View.GONE

        isTempAdVisible = true

        // Check banner ad; the condition is constant, so the banner container is always hidden
        if (1 == 0) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {

                    val showBanner =
                        AppConfig.showBanner
                    if (showBanner) {
                        when (AppConfig.bannerType) {
                            2, 1 -> {
                                when (AppConfig.adSource) {
                                    1 -> {
                                        if (adView == null) {
                                            loadAdMobBanner()
                                        } else {
                                            getRequestHolder().adViewContainer.visibility = View.VISIBLE
                                        }
                                    }

                                    2 -> {
                                        if (maxBanner == null) {
                                            loadMaxBanner()
                                        } else {
                                            getRequestHolder().adViewContainer.visibility = View.VISIBLE
                                        }
                                    }

                                    else -> {
                                        if (adView == null) {
                                            loadAdMobBanner()
                                        } else {
                                            getRequestHolder().adViewContainer.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }

                            else -> {
                                getRequestHolder().adViewContainer.visibility = View.GONE

                            }
                        }
                    } else {
                        getRequestHolder().adViewContainer.visibility = View.GONE

                    }
                } else {
                    getRequestHolder().adViewContainer.visibility = View.GONE

                }
            } else {
                getRequestHolder().adViewContainer.visibility = View.GONE

            }
        } else {
            getRequestHolder().adViewContainer.visibility = View.GONE

        }


        // Check native ad; the condition is constant, so the native container is always hidden
        if (1 == 0) {
            val connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    val showNative = AppConfig.showNative


                    if (showNative && AppConfig.nativeAdMode != 2) {
                        if (!nativeAdShown) {


                            loadNativeAdDocument()
                        } else {
                            if (isNativeHidden) {
                                getRequestHolder().parentNativeContainer.visibility = View.GONE
                            } else {
                                getRequestHolder().parentNativeContainer.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        getRequestHolder().parentNativeContainer.visibility = View.GONE
                    }
                } else {
                    getRequestHolder().parentNativeContainer.visibility = View.GONE
                }
            } else {
                getRequestHolder().parentNativeContainer.visibility = View.GONE
            }
        } else {
            getRequestHolder().parentNativeContainer.visibility = View.GONE
        }
    }

    fun dismissLoadingDialog() {
        if (isActivityAlive()) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Builds a non-cancelable full-screen dialog. The user can only leave it by opening the app
     * settings page or by skipping to MainActivity.
     */
    fun showPermissionDialog(activity: DocumentActivity) {
        Log.d("FUNCTION_CALLED", "showPermissionDialog: ")
        permissionDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        permissionDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val permissionDialogBinding = PermissionDialogBinding.inflate(layoutInflater)

        permissionDialog?.setContentView(permissionDialogBinding.rootLayout)
        permissionDialog?.setCancelable(false)
        permissionDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val goToSettings: (View) -> Unit = {
            if (isActivityAlive()) {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package:" URI for this app, so settings opens this app's details page. The
                // result returns through requestPermissionResultLauncher.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                requestPermissionResultLauncher.launch(intent)
            }
        }

        val skipPermission: (View) -> Unit = {
            if (isActivityAlive()) {
                // Skipping starts MainActivity, then dismisses the dialog before finish(), so the
                // dialog window is not left attached to a finishing activity.
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                dismissPermissionDialog()
                finish()
            }
        }


        permissionDialogBinding.btnReloadPackage.setOnClickListener(goToSettings)

        permissionDialogBinding.skipTV.setOnClickListener(skipPermission)

        try {
            // show() can throw if the activity window is no longer valid. The error is logged and
            // the dialog is not shown.
            permissionDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Function to load native ad based on ad source given in remote config
     */
    fun loadNativeAdDocument() {
        // Source 1 and any unknown source use loadNativeAd(). Only source 2 takes the branch
        // below.
        when (AppConfig.adSource) {
            1 -> {
                loadNativeAd()
            }

            2 -> {
                Log.d("FUNCTION_CALLED", "adMobNativeAdDocument: ")

                // The condition is constant, so the native container is always hidden
                if (1 == 0) {
                    val connectivityManager =
                        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(network)
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            )
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {

                            val showNative = AppConfig.showNative
                            if (showNative) {
                                nativeAdShown = true
                                MaxNativeAdHelper.loadMaxNativeAd(
                                    this,
                                    NativeAdType.WITHOUT_MEDIA,
                                    "document",
                                    AppConfig.nativeAdUnitId
                                ) {
                                    getRequestHolder().parentNativeContainer.visibility = View.VISIBLE
                                }

                            } else {
                                getRequestHolder().parentNativeContainer.visibility = View.GONE

                            }
                        } else {
                            getRequestHolder().parentNativeContainer.visibility = View.GONE

                        }
                    } else {
                        getRequestHolder().parentNativeContainer.visibility = View.GONE

                    }
                } else {
                    getRequestHolder().parentNativeContainer.visibility = View.GONE
                }
            }

            else -> {
                loadNativeAd()
            }
        }
    }

    /**
     * Returns at once if the user cancelled. Otherwise a summary is requested only once the
     * tracker is on the last page (index pageCount - 1).
     */
    fun loadSummary() {
        Log.d("Summary", "")
        if (isCancelledByUser) return

        // Until the last page is reached, the rest of the document is loaded first
        if (pageChangeListener.currentPage < pageChangeListener.pageCount - 1) {
            lifecycleScope.launch {
                loadRemainingPagesAndSummarize()
            }
        } else {
            val onFailure: (String) -> Unit = {
                dismissLoadingDialog()
            }
            val onSuccess: () -> Unit = {
                disableBackPressEvent = true
                showOnUiThread("Summary is in process...", false)
                lifecycleScope.launch {
                    // isGetContentCallInProgress stops a second content request from starting
                    // while one is running. It is set before the call, so overlapping taps are
                    // refused.
                    if (isNetworkDataAvailable() && !isGetContentCallInProgress) {
                        isGetContentCallInProgress = true
                        getDocumentContent("chat-document", "summarize", onGetContentSuccess = {
                            queryChatPdf("")
                        }, onGetContentFailure = { })
                    }
                }
            }
            // Without a file URI nothing runs and neither callback is called, so a waiting dialog
            // opened by the caller stays up.
            if (fileUri != null) {
                lifecycleScope.launch {
                    getDataNetwork(onSuccess, onFailure)
                }
            }
        }
    }

    /**
     * Skipped when the activity is no longer alive. Otherwise the dialog is posted to the UI
     * thread, so it is safe to call from coroutines.
     */
    fun showOnUiThread(text: String, isReady: Boolean) {
        if (isActivityAlive()) {
            runOnUiThread {
                showWaitingDialog(text, isReady)
            }
        }
    }

    /**
     * Runs the network fetch in lifecycleScope, so it is cancelled with the activity. Nothing
     * happens when fileUri is null, and neither callback runs.
     */
    fun runWithFileUri(onSuccess: () -> Unit, onError: (String) -> Unit) {
        if (fileUri != null) {
            lifecycleScope.launch {
                getDataNetwork(onSuccess, onError)
            }
        }
    }
}
