package com.ixviZa.activity

import Cb.F0_2
import Hb.c_2
import M3.b
import ads.AdHelper
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.media.MediaPlayer
import android.os.Build
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Z_2
import com.artifex.editor.DocumentView
import com.google.android.gms.ads.AdView
import com.ixviZa.R
import com.ixviZa.retrofit.RetrofitServiceForApi
import common.BaseActivity
import common.HideTask
import common.PageChangeListener
import common.k_2
import databinding.HighlightDialogBinding
import databinding.SavePdfDialogBinding
import gb.j
import gb.q_2
import reader.PageTracker
import utils.Extensions
import voice.new_models
import java.util.ArrayList
import java.util.LinkedList

@Suppress("NAME_SHADOWING")
class DocumentActivity : BaseActivity(), SensorEventListener {

    // Services
    var retrofitService: RetrofitServiceForApi? = null

    // PDF / document state
    var documentView: DocumentView? = null
    var currentSpokenPath: String? = null
    var currentPageText: String? = null
    var isDocumentLoaded: Boolean = true
    var docName: String? = null
    var extractedText: String? = null
    var languageName: String? = null
    var isCancelled = false

    // Speech / highlighting state
    var isSpeaking = false
    var isSpeakingActive: Boolean = false
    var isLoadingDone: Boolean = false
    var isSpeakRequested = false
    var isResponseReceived = false
    var isMediaPrepared = true
    var isSaving = false
    var pendingPage: Int? = null
    var pendingText: String? = null
    var highlightedText: String? = null
    val highlightRects: ArrayList<String> = ArrayList()
    val highlightTexts: ArrayList<String> = ArrayList()
    val highlightedWords: ArrayList<String> = ArrayList()
    val pendingQueue: LinkedList<String> = LinkedList()
    var queryJob: F0_2? = null

    // Coroutine
    lateinit var coroutineScope: c_2

    // Views / UI
    var binding: HighlightDialogBinding? = null
    lateinit var speakingLazy: q_2
    lateinit var dbViewModel: Z_2
    lateinit var chatLazy: q_2
    lateinit var pageLazy: q_2
    lateinit var adLazy: q_2
    lateinit var dialogLazy: q_2
    lateinit var fileLazy: q_2
    lateinit var permissionLazy: q_2
    lateinit var menuLazy: q_2
    val lazyInit: q_2 = j.b(k_2(this, 2))

    lateinit var typedValue: TypedValue

    // Dialog / widgets
    var hideRunnable: b? = null
    var highlightDialog: Dialog? = null
    var confirmDialog: AlertDialog? = null
    var exitDialog2: AlertDialog? = null
    var permissionDialog: Dialog? = null
    var alertDialog: AlertDialog? = null

    // Media / permissions / misc
    lateinit var mediaPlayer: MediaPlayer

    lateinit var requiredPermissions: Array<String>

    var adHelper: AdHelper? = null

    var bannerAdView: AdView? = null

    // Helpers / classes
    lateinit var hideTask: HideTask

    lateinit var pageChangeListener: PageChangeListener

    companion object {

        @JvmStatic
        fun showHighlightDialog(activity: DocumentActivity) {
            // Skips all dialog work once the activity is no longer alive, so no window is attached
            // to a dying activity.
            if (!activity.isActivityAlive()) return
            activity.scheduleScrollTask()
            activity.highlightRects.clear()
            Log.d("FUNCTION_CALLED", "showHighlightDialogue: ")
            // The binding and dialog are each built once and reused on later calls. The setup in
            // the block below runs only for a new dialog.
            if (activity.binding == null) {
                val inflater = activity.layoutInflater
                val viewBinding = HighlightDialogBinding.inflate(inflater)
                activity.binding = viewBinding
            }
            if (activity.highlightDialog == null) {
                activity.highlightDialog = Dialog(activity)
                activity.highlightDialog?.setCancelable(false)

                activity.binding?.root?.let { activity.highlightDialog?.setContentView(it) }

                activity.highlightDialog?.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                activity.highlightDialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                activity.loadImageResource(R.drawable.splash_back)
                activity.binding?.titleText?.text = activity.docName
                activity.updateSelectedVoice(6)

                activity.removeHighlightViews()

                // Swallows the Back release so the dialog can only be closed through its close
                // button, alongside setCancelable(false).
                activity.highlightDialog?.setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        return@setOnKeyListener true // Prevent dismissal
                    }
                    false
                }
            }
            // The dialog is shown only while media is not prepared. If shouldStopPlayback()
            // returns true, playback is stopped instead and the dialog stays hidden.
            if (!activity.isMediaPrepared) {
                val isSpeaking = activity.shouldStopPlayback()
                if (isSpeaking) {
                    activity.stopPlayback()

                } else {
                    try {
                        Extensions.isSplash = true
                        Log.i("issplash", "isspalsh value is: true ")
                        // Guards show() against a finishing activity. The try block covers window
                        // errors that can still occur.
                        if (!activity.isFinishing) {
                            activity.highlightDialog?.show()
                        }
                    } catch (e: Exception) {
                        Log.d("highLightDialog", "Exception: ${e.message}")
                    }
                }

            }
            activity.highlightDialog?.setOnDismissListener {
            }
            activity.highlightDialog?.setOnCancelListener {
            }
            // Listeners are attached again on every call, replacing the ones set before rather
            // than adding to them.
            activity.binding?.closeButton?.setOnClickListener {
                activity.handleCloseButtonClick()
            }

            activity.binding?.firstVoiceIcon?.let { leftIcon ->
                Extensions.setThrottledClickListener(leftIcon, 400L) {
                    // Voice changes are refused while an earlier change is still preparing.
                    // isSpeakRequested is set by changeVoice.
                    if (!activity.isSpeakRequested) {
                        activity.changeVoice(6, 0)
                    } else {
                        activity.showToast("Please wait for current process...")
                    }
                }
            }

            activity.binding?.secondVoiceIcon?.let { rightIcon ->
                Extensions.setThrottledClickListener(rightIcon, 400L) {
                    if (!activity.isSpeakRequested) {
                        activity.changeVoice(6, 1)
                    } else {
                        activity.showToast("Please wait for current process...")
                    }
                }
            }

            activity.binding?.thirdVoiceLayout?.setOnClickListener {
                if (!activity.isSpeakRequested) {
                    activity.changeVoice(6, 2)
                } else {
                    activity.showToast("Please wait for current process...")
                }
            }

            activity.hideShowViews(true)
            // Throttled with an empty action, so taps on the panel are taken up and do nothing.
            activity.binding?.panelLayout?.let { panel ->
                Extensions.setThrottledClickListener(panel, 1000L) {

                }
            }
            activity.binding?.actionText?.let { authorView ->
                Extensions.setThrottledClickListener(authorView, 400L) {
                }
            }

            activity.binding?.optionsLayout?.let { optionsView ->
                Extensions.setThrottledClickListener(optionsView, 400L) {
                }
            }
        }

    }

    fun changeVoice(index: Int, voiceIndex: Int) {
        Log.d("accentChanged", "changeVoice")
        // Update the voice in the model
        isSpeakRequested = true
        new_models[index].selectedVoiceIndex = voiceIndex
        new_models[index].models[voiceIndex].isDownloaded = false
        // The in-flight request and playback are stopped before the player is reset and the
        // buffers cleared. This keeps late audio or text for the old voice out of the new state.
        cancelApiRequest(15)
        stopPlayback()
        mediaPlayer.reset()
        highlightedWords.clear()
        speakingHelper().clear()
        pendingQueue.clear()
        extractedText = ""
        highlightTexts.clear()
        currentSpokenPath = ""
        currentPageText = ""
        PageTracker.reset()

        // Restores the tracker to the page on screen, since reset() discards it and speech should
        // restart from there.
        documentView?.let {
            PageTracker.currentPage = it.pageNumber
        }

        Log.d("accentChanged", "changeVoice A")
        // Preparation starts only after the state reset has finished, passed as its completion
        // callback.
        resetState { startPreparingLogic() }
    }

    fun resumeSpeaking(i: Int) {
        Log.d("downloadCheck", "resumeSpeaking Called: $i")
        // Resumes only when a spoken path and page text survive from earlier and nothing is
        // playing now. An empty string counts as nothing to resume, while null passes this check.
        if (currentSpokenPath != "" && !isSpeakingActive && currentPageText != "") {
            // Without a network the saved speech data is dropped, so a later call will not try to
            // resume it.
            if (Extensions.isNetworkAvailable(this)) {
                isResponseReceived = true
                // The player is reset before it is handed the saved path again.
                mediaPlayer.reset()
                startSpeaking(2, currentSpokenPath)
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 4")
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 5")
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 6")
                isSpeaking = true
                Log.i("speak_play_pause_tag", "startSpeakingOnResponse: 7")
            } else {
                pauseSpeaking(4)
                clearSpeechData()
                val message = getString(R.string.transaction_problem)
                showMessage(message, false)
            }
        }

    }

    fun checkPermission(activity: DocumentActivity): Boolean {
        Log.d("FUNCTION_CALLED", "checkPermission: ")
        // Below Android 11 every entry in requiredPermissions must be granted at runtime. From
        // Android 11 on, only all-files access counts and the runtime grants are not checked.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requiredPermissions.all { permission -> // Check for all permissions
                ContextCompat.checkSelfPermission(
                    activity.applicationContext,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        } else {
            Environment.isExternalStorageManager()
        }
    }

    fun showSavePdfDialog() {

        Log.d("FUNCTION_CALLED", "savePdfDialogue: ")
        // A fresh binding is inflated on every call, but the dialog built from it is reused while
        // confirmDialog is non-null. The listeners below are then attached to a view that the
        // reused dialog does not show.
        val dialogBinding = SavePdfDialogBinding.inflate(layoutInflater)

        if (confirmDialog == null) {

            confirmDialog = android.app.AlertDialog.Builder(
                this@DocumentActivity,
                R.style.AlertDialogDimBehind
            ).setView(dialogBinding.root).create()

        }
        confirmDialog?.show()
        dialogBinding.settingResetCancel.setOnClickListener {
            // Cancel action
            confirmDialog?.dismiss()
            // Clearing the reference makes the next call build a new dialog around a newly
            // inflated layout.
            confirmDialog = null
        }
        dialogBinding.settingResetConfirm.setOnClickListener {

            savePdfWithAnnotations()
            confirmDialog?.dismiss()
            confirmDialog = null
        }

    }

    fun clearHighlightedText(position: Int) {
        Log.d("HighlightedText", "Clear: $position")
        highlightedText = ""
    }

    fun setScreenBrightness(brightness: Int) {
        Log.d("FUNCTION_CALLED", "screenBrightness: ")
        val lp = window.attributes
        // Maps a 0..255 brightness onto the window's 0.0..1.0 scale, e.g. 128 gives about 0.5. The
        // copied attributes only take effect once they are assigned back to the window.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }
}
