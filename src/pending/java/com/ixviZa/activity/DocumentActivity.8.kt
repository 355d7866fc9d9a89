package com.ixviZa.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.core.app.ActivityCompat
import ads.AdController
import analytics.EventLogger
import bindings.SpeakDialogBinding
import com.applovin.mediation.ads.MaxAdView
import com.artifex.editor.DocumentView
import com.artifex.mupdf.fitz.Document
import com.google.android.gms.ads.AdView
import com.ixviZa.MyApplication
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviZa.retrofit.tts.TTsResponse
import compat.AudioFocusHelper
import dialogs.LoadingDialogHolder
import document.DocumentLoader
import document.PageInfo
import document.ReadingProgress
import document.ThumbnailCache
import events.SpeakEvents
import highlight.HighlightRunnable
import layouts.DialogPermissionAllowBinding
import panels.PanelDialog
import popups.ProgressDialogHolder
import reader.ActivityCallback
import reader.AppLaunchTask
import reader.AudioFocusListener
import reader.BaseActivity
import reader.HideTask
import reader.ObserverAdapter
import reader.OpenDocumentTask
import reader.PlaybackTimer
import reader.RestoreDocumentTask
import reader.RetryTask
import reader.SimpleAction
import reader.SleepTimer
import reader.SpeakExceptionHandler
import reader.SpeakerAction
import reader.StartupTask
import reader.ThemeUpdateTask
import settings.AppState
import speech.SpeechHelper
import tasks.BackgroundTasks
import tools.ToolRepository
import java.util.ArrayList
import java.util.LinkedList

class DocumentActivity : BaseActivity(), SensorEventListener {
    var permissionDialog: Dialog? = null
    var ttsResponse: TTsResponse? = null
    var isSpeakingActive = false
    var isPremium = false
    var filePath: String? = null
    var docName: String? = null
    var documentView: DocumentView? = null
    var isSpeakRequested = false
    var isAutoSpeak = false
    var document: Document? = null
    var sensorManager: SensorManager? = null
    var audioManager: AudioManager? = null
    var isMediaPrepared = false
    var sensor: Sensor? = null
    var isResponseReceived = false
    var fileUri: Uri? = null
    var retrofitService: RetrofitServiceForApi? = null
    var speakJob: Cb.F0_2? = null
    var translateJob: Cb.F0_2? = null
    var loadingDialog: AlertDialog? = null
    var subtitleJob: Cb.F0_2? = null
    var highlightDialog: Dialog? = null
    var queryJob: Cb.F0_2? = null
    var binding2: SpeakDialogBinding? = null
    var settingsDialog: androidx.appcompat.app.AlertDialog? = null
    var countDownTimer: SleepTimer? = null
    var appCompatDelegate: androidx.appcompat.app.AlertDialog? = null
    var countDownTimer2: PlaybackTimer? = null
    var exitDialog: androidx.appcompat.app.AlertDialog? = null
    var hideRunnable: HighlightRunnable? = null
    var retryRunnable: RetryTask? = null
    var isRecreated = false
    var pendingPage: Int? = null
    var isLoadingAd = false
    var isLocked = false
    var loadJob: Cb.F0_2? = null
    var isPageChanged = false
    var adController: AdController? = null
    var adMobBanner: AdView? = null
    var maxBanner: MaxAdView? = null
    var bannerAdView: AdView? = null
    var alertDialog: AlertDialog? = null
    var isReset = true
    lateinit var documentLoader: DocumentLoader
    lateinit var viewModelHolder: androidx.lifecycle.Z_2
    lateinit var optionsSheet: gb.q_2
    lateinit var voiceSheet: gb.q_2
    lateinit var speedSheet: gb.q_2
    lateinit var languageSheet: gb.q_2
    lateinit var timerSheet: gb.q_2
    lateinit var shareSheet: gb.q_2
    var currentLanguage: String? = null
    val typedValue = TypedValue()
    val pageList = ArrayList<Any>()
    var isPaused = false
    var pendingText: String? = null
    val playbackQueue = LinkedList<Pair<Int, Int>>()
    var currentText: String? = null
    var pitch = 0f
    var volume = 0f
    var pageResult: String? = null
    var pageInfo: PageInfo? = null
    var isFinishedReading = false
    var pendingSpeakText: String? = null
    lateinit var mediaPlayer: MediaPlayer
    val highlightTexts = ArrayList<String>()
    lateinit var speechHelper: SpeechHelper
    lateinit var coroutineExceptionHandler: SpeakExceptionHandler
    var currentSpokenPath: String? = null
    var currentPageText = ""
    val uiHandler = Handler(Looper.getMainLooper())
    lateinit var hideTask: HideTask
    lateinit var nativeAdController: AdController
    val highlightedRects = ArrayList<RectF>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppState.isDocumentOpen = true

        try {
            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        } catch (e: ClassCastException) {
        }

        val tools = ToolRepository.tools
        // Every tool starts out deselected each time a document is opened.
        for (i in 0 until tools.size) {
            tools[i].isSelected = false
        }
        Cb.G_2.r(androidx.lifecycle.Q.f(this), null, StartupTask(this, null), 3)
        initViews()
        val exceptionHandler = coroutineExceptionHandler

        // A restored instance takes its file from the saved state, because intent.data can be
        // stale after onNewIntent.
        if (savedInstanceState != null) {
            val uriString = savedInstanceState.getString("newUriIntent")
            fileUri = if (uriString != null) Uri.parse(uriString) else null

            Log.i("custom_intent", "onCreate:${intent.getBooleanExtra("fromApp", false)} ")
            Cb.G_2.r(androidx.lifecycle.Q.f(this), exceptionHandler, RestoreDocumentTask(this, null), 2)
        } else {
            fileUri = intent.data
            val checkFromApp = intent.getBooleanExtra("fromApp", false)
            Log.i("custom_intent", "onCreate:$checkFromApp ")

            application?.let {
                if (it is MyApplication) {
                    BackgroundTasks.run(AppLaunchTask(checkFromApp, it, this))
                }
            }
            // The extra is removed once it has been used, so a later read of the same intent sees
            // false and does not rerun the launch task.
            intent.removeExtra("fromApp")
            Cb.G_2.r(androidx.lifecycle.Q.f(this), exceptionHandler, OpenDocumentTask(this, null), 2)

            Log.i("Fdsfkjlewrewr", "else: $fileUri")
        }


        // When this check fails, analytics, banner loading and the speak-state observer are all
        // skipped for this creation.
        if (!isConnectedOrConnecting(this)) {
            showPermissionDialog(this)
            return
        }
        try {
            EventLogger.log(this, "open_home_pdf")
        } catch (e: Exception) {
        }
        isLoadingAd = false

        // Provider 1 selects AdMob, 2 selects MAX, and any other value falls back to AdMob. The
        // null checks keep an existing banner from being loaded again.
        when (AppState.bannerProvider) {
            1 -> {
                if (adMobBanner == null) {
                    loadAdMobBanner()  // AdMob ad load
                }

            }

            2 -> {
                if (maxBanner == null) {
                    loadMaxBanner()  // MAX ad load
                }

            }

            else -> {
                if (adMobBanner == null) {
                    loadAdMobBanner()  // Default to AdMob
                }
            }
        }

        val speakStateCallback = ActivityCallback(this, 7)
        SpeakEvents.state.d(this, ObserverAdapter(0, speakStateCallback))
    }


    override fun onDestroy() {
        Log.d("FUNCTION_CALLED", "onDestroy: ")
        Log.d("fileTest", "onDestroy: ")
        // The load job is cancelled before the renderer and stream are closed, and the open flag
        // is cleared before the close.
        loadJob?.i(null)
        // Release the PDF document resources
        documentLoader.isOpen = false
        try {
            documentLoader.renderer?.close()
        } catch (e: Exception) {
        }
        documentLoader.inputStream?.close()
        documentLoader.renderer = null
        Log.d("fileTest", "close")
        ReadingProgress.reset()
        highlightDialog = null
        binding2 = null
        audioManager = null
        isSpeakRequested = false
        // The player is reset here and released only at the end, after the other teardown steps.
        mediaPlayer.reset()
        document?.destroy()

        countDownTimer?.cancel()
        countDownTimer2?.cancel()
        countDownTimer2 = null

        if (document != null) {
            document = null
        }
        adMobBanner?.destroy()
        if (adMobBanner != null) adMobBanner = null

        cleanupLanguageTranslation()
        isResponseReceived = true
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            Log.d("ThumbnailTest", "Clear")
            ThumbnailCache.cache.clear() // Clears thumbnails cache

        } catch (e: Exception) {

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("fkldjwerwerwe", "onNewIntent: ${intent?.data.toString()}")
        fileUri = intent?.data
        // The new URI is stored before recreate(), so onSaveInstanceState carries it into the
        // recreated instance.
        recreate()
    }

    override fun onPause() {

        Log.d("FUNCTION_CALLED", "onPause: ")


        // Remove pending callbacks to avoid reading after pause
        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        uiHandler.removeCallbacks(hideTask)
        if (isSpeakRequested) {
            runWithSpeaker(SimpleAction(3))
        }
        pauseSpeech()
        pauseAudio()
        stopPlayback()
        // The subtitle and highlight state is cleared by hand only on API 26 and 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
        ) {
            setSpeakIcon(R.drawable.ic_speak)
            resetHighlight()
            AppState.isSpeaking = false
            pendingText = ""
            highlightedRects.clear()
            setSubtitleVisibility(View.GONE)
            binding2?.tvSubtitle?.text = ""
            resetHighlight()
        }


        stopPlayback()
        releaseControls()
        releaseBanners()
        releaseTimers()
        releaseListeners()
        if (isDialogMode()) {
            if ((optionsSheet.value as PanelDialog).isShowing) {
                (optionsSheet.value as PanelDialog).dismiss()
            }
        }
        countDownTimer?.cancel()
        sensorManager?.unregisterListener(this)
        documentView?.let { docView ->
            val currentPage = docView.pageNumber
            appPreferences().putInt(
                currentPage - 1,
                "pages$filePath"
            )
        }

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("FUNCTION_CALLED", "onRequestPermissionsResult: ")
        // An empty result array means the permission request was interrupted, so nothing is
        // decided.
        if (grantResults.isNotEmpty()) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (permissionDialog != null && permissionDialog!!.isShowing) {
                    dismissPermissionDialog()
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                val message = resources.getString(R.string.PermanentDenied)
                Log.d("FUNCTION_CALLED", "permanentlyDeniedPermission: ")
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(false)
                val inflate = DialogPermissionAllowBinding.inflate(
                    LayoutInflater.from(
                        this
                    ),
                    null,
                    false
                )
                dialog.setContentView(inflate.root)
                inflate.tvGoSetting.text = message
                inflate.tvNotAllow.setOnClickListener { dialog.dismiss() }
                inflate.tvOk.setOnClickListener { dismissPermissionDialog() }
                dialog.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("FUNCTION_CALLED", "onResume: ")

        if (!isConnectedOrConnecting(this)) {
            showPermissionDialog(this)
            return
        }
        // From Android 11 on, storage access is the all-files permission, so it is checked with
        // isExternalStorageManager instead of a runtime grant result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                dismissPermissionDialog()
                if (permissionDialog != null && !permissionDialog!!.isShowing) {
                    showPermissionDialog(this)
                }
            } else {
                // Access was granted while the permission dialog was up, so the activity is
                // recreated to reload the document with the new access.
                if (permissionDialog != null && permissionDialog!!.isShowing) {
                    dismissPermissionDialog()
                    Log.d("FUNCTION_CALLED", "refreshActivity: ")
                    recreate()
                }
            }
        } else if (isConnectedOrConnecting(this)) {
            if (permissionDialog != null && permissionDialog!!.isShowing) {
                dismissPermissionDialog()
                Log.d("FUNCTION_CALLED", "refreshActivity: ")
                recreate()
            }
        }
        // A value of -1 means no jump is pending. It is reset right after use so the same jump is
        // not repeated on the next resume.
        if (AppState.pendingPageIndex != -1) {
            documentView?.goToPage(AppState.pendingPageIndex)
            AppState.pendingPageIndex = -1
        }
        // A speak session that was active is rebuilt from scratch: the four jobs are cancelled,
        // the text, queue and highlight state are cleared, and then speaking restarts through the
        // speaker action.
        if (isSpeakRequested) {
            currentSpokenPath = ""
            currentPageText = ""

            speakJob?.i(null)
            translateJob?.i(null)
            subtitleJob?.i(null)
            queryJob?.i(null)

            // The flag stays set so that later pauses and resumes still treat the session as
            // active.
            isSpeakRequested = true
            setSpeakState(11)
            stopSpeaking()
            mediaPlayer.reset()
            highlightTexts.clear()
            highlighter().clear()
            playbackQueue.clear()
            pendingText = ""
            highlightedRects.clear()
            stopSpeaking()
            mediaPlayer.reset()
            Log.d("translationTesting", "resumeTranslation")
            runWithSpeaker(SpeakerAction(this, 8))
        }
        if (appPreferences().getBoolean("tiltBrightness", false)) {
            sensor?.let {
                sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
        if (isPaused) {
            val theme: Resources.Theme? =
                getTheme()
            theme?.resolveAttribute(
                R.attr.mycolorPrimary,
                typedValue,
                true
            )
            Cb.G_2.r(Cb.G_2.b(Jb.d_2.c), null, ThemeUpdateTask(this, null), 3)
        }
        if (isDialogMode()) {
            if (highlightDialog != null && highlightDialog!!.isShowing) if (!isSpeakRequested) setPlayerState(
                1
            )
        }
        if (highlightDialog != null && highlightDialog!!.isShowing) {
            refreshSpeakDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Serialize the URI to a string and add it to the Bundle
        fileUri?.let {
            // The URI is saved as a string under "newUriIntent". onCreate reads that same key back
            // with Uri.parse, so a restored activity reopens this document rather than the one in
            // the launch intent.
            outState.putString("newUriIntent", it.toString())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        if (appPreferences().getBoolean("tiltBrightness", false)) {
            val seekBar = getBinding().brightnessProgress
            val currentProgress = seekBar.progress

            // Condition for tilting forward
            if (y < 2 && z > 9) {
                // Device is tilted forward, lower brightness
                seekBar.progress = currentProgress - 1
            } else {
                // Device is not tilted forward, raise brightness
                seekBar.progress = currentProgress + 1
            }

            // Apply the brightness level
            setBrightness(currentProgress)
        }
    }


    fun readNextPage() {
        if (ReadingProgress.isActive()) {
            if (!isLocked) {
                val nextPage = ActivityCallback(this, 8)
                var changeChapter = false
                // past the last page of the current chapter: move on to the next chapter

                if (++ReadingProgress.page > ReadingProgress.pageCount(ReadingProgress.chapter)) {
                    // The page is clamped to the last page first, but it is overwritten with 0 two
                    // lines below once the chapter has moved.
                    ReadingProgress.page = ReadingProgress.pageCount(ReadingProgress.chapter)
                    changeChapter = true
                    // The pre-increment already stores the new chapter, and the assignment writes
                    // back that same value, so the chapter advances by exactly one.
                    ReadingProgress.chapter = ++ReadingProgress.chapter
                    ReadingProgress.page = 0
                    nextPage.invoke(changeChapter)
                } else {
                    nextPage.invoke(changeChapter)
                }


            } else {
                // A locked reader ends the reading session here instead of turning the page.
                finishReading()
            }

        }

    }


    fun onAudioDetect() {
        Log.d("FUNCTION_CALLED", "onAudioDetect: ")

        // The audio manager is fetched on first use and then reused.
        if (audioManager == null) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        }

        audioManager?.let { am ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusHelper.requestFocus(
                    am,
                    AudioFocusHelper.prepare(
                        AudioFocusHelper.newRequestBuilder().setAudioAttributes(
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                        )
                    ).setOnAudioFocusChangeListener(AudioFocusListener(this, 0))
                        .build()
                )
            } else {
                am.requestAudioFocus(
                    AudioFocusListener(this, 1),
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        }
    }

    fun closeSpeakDialog() {
        dismissSpeakDialog()
        isReset = true
        logEvent("pdf_speak_dialog_close")

        // Speaking is stopped here only while a translation is running and no response has arrived
        // yet.
        if (!isResponseReceived && isTranslating()) {
            Log.d("ContentValues", "dismissed: calling")
            stopSpeaking()
        }

        retryRunnable?.let { uiHandler.removeCallbacks(it) }
        uiHandler.removeCallbacks(hideTask)
        hideRunnable?.let { uiHandler.removeCallbacks(it) }

        try {
            // Dismissing a dialog whose window is already detached throws
            // IllegalArgumentException, so a finishing or destroyed activity skips the dismiss,
            // and the exception is swallowed as well.
            if (!isFinishing && !isDestroyed) {
                val shownDialog = LoadingDialogHolder.dialog
                if (shownDialog != null && shownDialog.isShowing) {
                    LoadingDialogHolder.dialog?.dismiss()
                    // The shared holder is cleared so that no later close tries to dismiss the
                    // same dialog again.
                    LoadingDialogHolder.dialog = null
                }
            }
        } catch (e: IllegalArgumentException) {
        }


        try {
            if (!isFinishing && !isDestroyed) {
                val shownDialog = ProgressDialogHolder.dialog
                if (shownDialog != null && shownDialog.isShowing) {
                    ProgressDialogHolder.dialog?.dismiss()
                    ProgressDialogHolder.dialog = null
                }
            }
        } catch (e: IllegalArgumentException) {
        }


        playbackQueue.clear()
        highlightTexts.clear()
        mediaPlayer.reset()

        highlighter().stop()
        ttsResponse = null
        setSpeakState(1)

        resetHighlight()
        // All the dismissals share one try block, so a failure in one dismissal skips the rest of
        // them.
        try {
            settingsDialog?.dismiss()
            exitDialog?.dismiss()
            appCompatDelegate?.dismiss()
            speedDialog().dismiss()
            languageDialog().dismiss()
            voiceDialog().dismiss()
        } catch (e: Exception) {

        }

        runWithSpeaker(SimpleAction(0))
        AppState.isSpeaking = false
        pendingText = ""
        highlightedRects.clear()
        currentText = ""
        binding2?.tvSubtitle?.text = ""
        highlighter().clear()
        isPageChanged = false
        setSpeakIcon(R.drawable.ic_speak)
        // Audio focus is requested again after the dialog closes.
        onAudioDetect()

        countDownTimer?.cancel()
        pendingSpeakText = ""
        isSpeakingActive = false
        // Translation cleanup runs last, after the timer has been cancelled and the speak flags
        // have been reset.
        cleanupLanguageTranslation()


    }
}
