/*
 * Shows at most one full-width, centered processing dialog with a transparent window background
 * per instance, and dismisses it again. showDialog builds it only while the activity is alive and
 * no dialog is held, logs a show event, and passes this instance and the dismissed callback to the
 * close-button and key listeners. dismissDialog closes the dialog and clears the field so that a
 * later showDialog builds a new one. Both methods rethrow coroutine cancellation and log and
 * swallow any other error.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import analytics.AnalyticsLogger
import app.databinding.DialogProcessingBinding
import app.listener.DialogClickListener
import app.navigation2.AppUtils
import java.util.concurrent.CancellationException

class ProcessingDialog {
    var dialog: AlertDialog? = null

    fun showDialog(activity: Activity, cancelable: Boolean, dismissed: () -> Unit) {
        try {
            // the dialog == null check makes a second call do nothing while a dialog is still held
            if (!activity.isFinishing && !activity.isDestroyed && dialog == null) {
                val builder = AlertDialog.Builder(activity)
                dialog = builder.create()

                val dialogBinding = DialogProcessingBinding.inflate(LayoutInflater.from(activity))

                val cancelDialogButton = dialogBinding.closeButton

                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // the framework's own cancel is turned off whatever cancelable says, so key events
                // are left to the listener set at the end
                dialog?.setCancelable(false)

                dialog?.setCanceledOnTouchOutside(false)

                dialog?.setView(dialogBinding.root)

                dialog?.window?.setGravity(Gravity.CENTER)
                dialog?.show()

                AnalyticsLogger.logEvent(
                    activity,
                    "chat_with_pdf_processing_dialog_show"
                )

                // cancelable only controls whether the close button is visible; its click listener
                // is attached in both cases
                if (cancelable) {
                    cancelDialogButton.isVisible = true
                } else {
                    cancelDialogButton.isVisible = false
                }

                cancelDialogButton.setOnClickListener(DialogClickListener(activity, this, dismissed, 4))

                dialog?.setOnKeyListener(ProcessingKeyListener(cancelable, this, activity, dismissed))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
        }
    }

    fun dismissDialog(activity: Activity) {
        try {
            // a dialog that is held but no longer showing is left as it is and stays in the field
            if (!activity.isFinishing && !activity.isDestroyed && dialog?.isShowing == true) {
                dialog?.dismiss()
                // clearing the field reopens the null check in showDialog for the next call
                dialog = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
        }
    }

}
