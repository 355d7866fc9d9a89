package app.listener

import android.app.Activity
import android.view.View
import app.dialog.ProcessingDialog

/** The processing dialog's close button (kind 4): dismisses it and tells its screen. */
class DialogClickListener(val activity: Activity, val dialog: ProcessingDialog, val dismissed: () -> Unit, val kind: Int) : View.OnClickListener {
    /**
     * kind and the clicked view are not read. The dialog is dismissed before dismissed() runs.
     */
    override fun onClick(v: View) {
        dialog.dismissDialog(activity)
        dismissed()
    }
}
