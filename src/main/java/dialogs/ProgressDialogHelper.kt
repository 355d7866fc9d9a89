package dialogs

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView
import com.ixviZa.R

/**
 * The shared "Fetching audio…" dialog (R.layout.progress_dialog): one for the whole app; a screen
 * that shows it puts it here, and whoever closes it clears it.
 */
object ProgressDialogHelper {
    var dialog: Dialog? = null

    /** Shows how far the fetch is (percent) and for how long it has run (ms). */
    fun updateProgress(progressPercentage: Long, checkTime: Long) {
        // Does nothing when no dialog is up.
        val shown = dialog ?: return
        // Views missing from the layout are skipped.
        shown.findViewById<ProgressBar>(R.id.progress_bar)?.progress = progressPercentage.toInt()
        // Elapsed time is shown in whole seconds, e.g. 12500 ms shows as 12.
        shown.findViewById<TextView>(R.id.progress_text)?.text =
            shown.context.getString(R.string.doc_fetching_progress, progressPercentage, checkTime / 1000)
    }
}
