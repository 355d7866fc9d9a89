package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the processing dialog closes it like its close button when it may be cancelled; every key is consumed. */
class ProcessingKeyListener(
    val cancelable: Boolean,
    val dialog: ProcessingDialog,
    val activity: Activity,
    val dismissed: () -> Unit
) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of Back acts, so the key-up of the same press does nothing more.
        if (cancelable && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            dialog.dismissDialog(activity)
            dismissed()
        }
        // True for every key, so a dialog that may not be cancelled also ignores Back.
        return true
    }
}
