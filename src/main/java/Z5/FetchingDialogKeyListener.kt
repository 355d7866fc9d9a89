/*
 * A dialog key listener that consumes only back-key releases, and only for kind 1.
 */
package Z5

import android.content.DialogInterface
import android.view.KeyEvent

/** The fetching-audio dialog's keys (kind 1): back closes it through [dismissed]. */
class FetchingDialogKeyListener(private val dismissed: () -> Any, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release counts, so one back press closes the dialog once rather than on both
        // down and up.
        if (kind == 1 && keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            dismissed()
            // Returning true consumes the key, so the dialog's own back handling does not also
            // run.
            return true
        }
        return false
    }
}
