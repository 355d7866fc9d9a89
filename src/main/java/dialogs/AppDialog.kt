package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog of the file lists showing [content]. */
class AppDialog(context: Context, val content: View) : Dialog(context) {
    init {
        // The view is kept in content, so callers can find its child views later.
        setContentView(content)
    }
}
