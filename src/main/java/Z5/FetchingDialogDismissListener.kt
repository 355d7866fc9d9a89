package Z5

import android.content.DialogInterface
import dialogs.ProgressDialogHelper

/** The fetching-audio dialog has gone (kind 3): the shared holder lets it go. */
class FetchingDialogDismissListener(private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Cleared only while the holder still points at this dialog, so a newer dialog is kept.
        if (kind == 3 && ProgressDialogHelper.dialog === dialog) ProgressDialogHelper.dialog = null
    }
}
