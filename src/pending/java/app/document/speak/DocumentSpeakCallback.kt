/*
 * Routes callback results for the document activity, choosing the behaviour by the caseIndex fixed
 * at construction and casting the value to the type that case expects. Case 0 toggles speech play
 * and pause, cases 1 and 3 record readiness flags, case 2 runs a confirmed action or starts
 * speaking, case 5 shows a language dialog or continues translation, and case 9 exits or reports
 * that all pages are translated. The remaining cases pass a result list to handleResultList with a
 * follow-up callback chosen per case. A value that isn't a Boolean, or isn't a List in the list
 * cases, makes the cast throw.
 */
package app.document.speak

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.callback.WrappedCallback
import app.dialog.DialogAction
import app.navigation2.AppSettings
import app.ocr.DialogDismissListener
import app.translation.LanguageDownloadDialog
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlinx.coroutines.launch

/**
 * Any caseIndex other than 0 to 9, including a negative one, falls to the else branch, which
 * treats the value as a result list.
 */
class DocumentSpeakCallback(val activity: DocumentActivity, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(value : Any?) {
        when (caseIndex) {
            0 -> {
                val isPurchased = value as Boolean
                val TAGpause = "OnTickTimer"
                // Nothing happens unless the value is true and speech isn't locked.
                if (isPurchased) {
                    val message = "observersForPremiumPurchase: ${isPurchased}"
                    Log.i(TAGpause, "playAndPauseAudio: 11 ")
                    if (!activity.isSpeechLocked) {
                        // If speech is already playing, this tap pauses it; the scrolling movement
                        // method then lets the user scroll the speak text while it is paused.
                        if (activity.isSpeaking()) {
                            Log.i(TAGpause, "playAndPauseAudio: 22 ")
                            activity.pauseSpeaking()
                            AnalyticsLogger.logEvent(activity, "pdf_speak_dialog_pause")
                            activity.setPlayPauseIcon(R.drawable.speak_start_anim)
                            val dialogBinding = activity.speakDialogBinding
                            dialogBinding?.speakText?.movementMethod = ScrollingMovementMethod()
                        } else {
                            Log.i(TAGpause, "playAndPauseAudio: 33 ")
                            AnalyticsLogger.logEvent(activity, "pdf_speak_dialog_play")
                            val dialogBinding = activity.speakDialogBinding
                            if (dialogBinding != null) {
                                // The progress bar is shown before either start path below, but
                                // only when the dialog binding exists.
                                AppSettings.setVisible(dialogBinding.progressBar, true)
                            }
                            if (activity.useOriginalText) {
                                // Speaking starts in the lifecycle scope, so the coroutine is
                                // cancelled with the activity's lifecycle.
                                activity.lifecycleScope.launch(block = SpeakStartCoroutine(activity))
                            } else {
                                // With a translation code set, current speech stops only when the
                                // queue is empty and speech isn't locked; then the translation
                                // state moves to 5 and an event is logged with the lowercased
                                // code, e.g. the suffix "fr" for "FR".
                                if (activity.translationCode != null) {
                                    if (!activity.isSpeechLocked) {
                                        if (activity.speechQueue.size == 0) {
                                            if (activity.isSpeaking()) {
                                                activity.stopSpeaking()
                                            }
                                        }
                                    }
                                    activity.setTranslationState(5)
                                    activity.logEvent("pdf_speak_dialog_rem_get_trans_code_" + activity.translationCode!!.lowercase())
                                }
                                // DocumentRunnable is posted to run after pending UI work; nothing
                                // is posted if the dialog binding or its content view is null.
                                activity.speakDialogBinding?.contentView?.post(DocumentRunnable(activity, 0))
                            }
                            // onPlayStarted runs on every play path, whether or not a runnable was
                            // posted.
                            activity.onPlayStarted()
                        }
                    }
                }
            }
            1 -> {
                val booleanValue = value as Boolean
                // Ready and pending are kept as opposites: true gives ready and not pending, while
                // false gives the reverse and also calls onPrimaryNotReady.
                activity.isPrimaryReady = booleanValue
                activity.isPrimaryPending = booleanValue.not()
                if (!booleanValue) activity.onPrimaryNotReady()
            }
            2 -> {
                if (value as Boolean) {
                    // The confirmed flag is set before the action runs, so the switch callback
                    // sees it already true.
                    activity.isActionConfirmed = true
                    activity.runConfirmedAction(DocumentSwitchCallback(activity, 0))
                } else {
                    activity.isAwaitingResponse = false
                    val TAGMainActivity = "speak_play_pause_tag"
                    Log.i(TAGMainActivity, "startSpeakingOnResponse: 1")
                    // A false value clears the awaiting flag and starts speaking straight away
                    // with argument 1.
                    activity.startSpeakingOnResponse(1)
                }
            }
            3 -> {
                val booleanValue = value as Boolean
                // Same pairing as case 1, applied to the secondary flags and onSecondaryNotReady.
                activity.isSecondaryReady = booleanValue
                activity.isSecondaryPending = booleanValue.not()
                if (!booleanValue) activity.onSecondaryNotReady()
            }
            4 -> {
                // Cases 4, 6, 7, 8 and the else branch differ only in the follow-up callback
                // handed to handleResultList, and each passes true as the second argument.
                val list = value as List<String>
                val callback = SpeakIntentCallback(activity, 7)
                activity.handleResultList(list, true, callback)
            }
            5 -> {
                // A false value means translation is unavailable: the activity is told first, and
                // then a dialog names the target language.
                if (!(value as Boolean)) {
                    DocumentActivity.onTranslationUnavailable(activity)
                    val targetLanguage = activity.selectedLanguage
                    val downloadCallback = SpeakIntentCallback(activity, 8)
                    try {
                        // The dialog is skipped for an activity that is finishing or destroyed, so
                        // no window is shown for an activity that is going away.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            // LanguageDownloadDialog.dialog is a shared holder that is created
                            // once and then reused; setup runs only while it isn't showing, so a
                            // repeat call during display does nothing.
                            if (LanguageDownloadDialog.dialog == null) {
                                LanguageDownloadDialog.dialog = Dialog(activity)
                            }
                            val current = LanguageDownloadDialog.dialog
                            if (current != null && !current.isShowing) {
                                // requestWindowFeature has to come before setContentView, which
                                // Android requires for window features.
                                LanguageDownloadDialog.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                LanguageDownloadDialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                LanguageDownloadDialog.dialog?.window?.setLayout(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                LanguageDownloadDialog.dialog?.setCancelable(true)
                                LanguageDownloadDialog.dialog?.setContentView(R.layout.dialog_for_copy_paste_speak_opt)
                                LanguageDownloadDialog.dialog?.show()
                                val TvDescription = LanguageDownloadDialog.dialog?.findViewById<TextView>(R.id.TvDescription)
                                // The text is the string resource, then a space, then the selected
                                // language name.
                                val content = activity.getString(R.string.not_translated_content_for_pages) + " $targetLanguage"
                                TvDescription?.text = content
                                val TvYes = LanguageDownloadDialog.dialog?.findViewById<TextView>(R.id.TvYes)
                                val TvNo = LanguageDownloadDialog.dialog?.findViewById<TextView>(R.id.TvNo)
                                if (TvYes != null) {
                                    // Both buttons use the same 400 ms interval with the
                                    // single-click listener.
                                    AppSettings.setSingleClickListener(
                                        TvYes, 400L,
                                        DialogAction(10)
                                    )
                                }
                                if (TvNo != null) {
                                    AppSettings.setSingleClickListener(
                                        TvNo, 400L,
                                        WrappedCallback(downloadCallback, 17)
                                    )
                                }

                                // The dismiss listener is attached after show(), each time setup
                                // runs.
                                LanguageDownloadDialog.dialog?.setOnDismissListener(DialogDismissListener(0))
                            }
                        }
                        // Whether or not the dialog was shown, and also after any exception thrown
                        // while building it, invoke returns here.
                        return
                    } catch (e: Exception) {
                        return
                    }
                } else {
                    // A true value continues translation with argument 2.
                    DocumentActivity.continueTranslation(activity, 2)
                }
            }
            6 -> {
                val list = value as List<String>
                val callback = SpeakIntentCallback(activity, 14)
                activity.handleResultList(list, true, callback)
            }
            7 -> {
                val list = value as List<String>
                val callback = SpeakIntentCallback(activity, 21)
                activity.handleResultList(list, true, callback)
            }
            8 -> {
                val list = value as List<String>
                val callback = SpeakActionCallback(activity, 1)
                activity.handleResultList(list, true, callback)
            }
            9 -> {
                if (value as Boolean) {
                    // A true value prepares the exit with false and then finishes the activity.
                    DocumentActivity.prepareExit(activity, false)
                    activity.finish()
                } else {
                    // A false value stops speech only when it isn't locked, and then shows the
                    // all-pages-translated message.
                    if (!activity.isSpeechLocked) {
                        if (activity.isSpeaking()) {
                            activity.stopSpeaking()
                        }
                    }
                    val string: String = activity.getString(R.string.all_page_translated)
                    activity.showMessage(string, false)
                }
                return
            }
            else -> {
                val list = value as List<String>
                val callback = SpeakActionCallback(activity, 7)
                activity.handleResultList(list, true, callback)
            }
        }
        return
    }
}
