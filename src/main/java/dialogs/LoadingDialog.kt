package dialogs

import android.app.Activity
import android.app.Dialog
import com.ixviZa.R

/** The "Saving…" dialog of the document screen. */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_saving)
        // Back and outside taps do not close it; the saving code must dismiss it.
        setCancelable(false)
    }
}
