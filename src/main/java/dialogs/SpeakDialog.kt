package dialogs

import android.app.Activity
import android.app.Dialog
import com.ixviZa.R

/** The "Preparing speech…" dialog of the document screen. */
class SpeakDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.alert_dialog_loading_speaking)
        // Back and outside taps do not close it; only the close view, when present, does.
        setCancelable(false)
        findViewById<android.view.View>(R.id.close)?.setOnClickListener { dismiss() }
    }
}
