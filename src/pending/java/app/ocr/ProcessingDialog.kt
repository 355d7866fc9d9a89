/*
 * Shows one shared, non-cancelable processing dialog whose status text is animated by
 * typeOutLines, and later tears both down. The dialog and its animation job live in object-wide
 * fields, so showDialog builds a new dialog only while dialog is null. dismissDialog cancels the
 * job before dismissing the dialog and clearing the reference. The close button and the Back key
 * both call dismissDialog and then the dismissed callback.
 */
package app.ocr

import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.FragmentActivity
import app.R
import app.analytics.AnalyticsLogger
import app.binding.DialogProcessingBinding
import app.navigation2.AppSettings
import app.navigation2.AppSettings.setDebouncedClickListener
import app.navigation2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

object ProcessingDialog {
    /**
     * While this is non-null, later showDialog calls build nothing new and only reattach the key
     * listener.
     */
    var dialog: AlertDialog? = null
    var job: Job? = null

    fun showDialog(context: androidx.fragment.app.FragmentActivity, dismissed: () -> Unit) {
        try {
            // Showing a window on a finishing or destroyed activity would fail, so nothing is done
            // in that case.
            if (!context.isFinishing && !context.isDestroyed) {
                if (dialog == null) {
                    dialog = AlertDialog.Builder(context)
                        .create()

                    val binding = DialogProcessingBinding.inflate(LayoutInflater.from(context))
                    dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
                    dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // With cancel and outside touches disabled, the dialog closes only through the
                    // close button or the key listener below, and both run dismissed.
                    dialog?.setCancelable(false)
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.setView(binding.root)
                    dialog?.window?.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                    dialog?.show()
                    AnalyticsLogger.logEvent(context, "chat_with_pdf_processing_dialog_show")

                    binding.closeButton.setDebouncedClickListener(400L) {
                        dismissDialog(context)
                        dismissed()
                    }

                    val lines = listOf(
                        AppUtils.getString(context, R.string.spreading),
                        AppUtils.getString(context, R.string.ignite),
                        AppUtils.getString(context, R.string.experiments),
                        AppUtils.getString(context, R.string.inspiration),
                        AppUtils.getString(context, R.string.keys)
                    )
                    // Cancelling any earlier job stops two animations from writing to status text
                    // at once.
                    job?.cancel()
                    // The job runs on Dispatchers.Main because typeOutLines sets view text
                    // directly.
                    job = AppSettings.mainScope.launch(Dispatchers.Main + AppSettings.fragmentLoadScope) {
                        typeOutLines(binding, lines)
                    }
                }
                // Consumes every key event; Back on key down dismisses, clears the dialog and job
                // references and calls dismissed.
                dialog?.setOnKeyListener { dialog, keyCode, event ->
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN){
                        dismissDialog(context)
                        dismissed()
                    }
                    true
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is passed on, while any other failure is logged and swallowed so
            // showing the dialog never throws to the caller.
            throw e
        } catch (e: Throwable) {
            AppUtils.log("ExceptionCaught", "")
        }
    }

    fun dismissDialog(activity: FragmentActivity) {
        try {
            // The animation is stopped first, so it does not keep writing to the dialog's view
            // after the dialog is gone.
            job?.cancel()
            job = null
        } catch (e: CancellationException) {
            throw e
        }catch (e: Throwable) {
            AppUtils.log("ExceptionCaught", "")
        }
        try{
            // If the activity is finishing or destroyed, dismiss is not called; only the reference
            // is dropped so a later showDialog can build a fresh dialog.
            if(!activity.isFinishing && !activity.isDestroyed){
                if (dialog != null && dialog?.isShowing == true) {
                    dialog?.dismiss()
                    dialog = null
                }
            } else {
                dialog = null
            }
        } catch (e: CancellationException) {
            throw e
        }catch (e: Throwable) {
            AppUtils.log("ExceptionCaught", "")
        }
    }
}
