package Ba

import android.view.View

/** A dialog's cancel icon (kind 26): closes it through [dismissed]. */
class CancelIconListener(private val dismissed: () -> Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other kind does nothing, and the result of dismissed is dropped.
        if (kind == 26) dismissed()
    }
}
