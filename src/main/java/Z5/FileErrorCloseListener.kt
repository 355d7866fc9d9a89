package Z5

import android.view.View
import com.ixviZa.activity.document.presentation.DocumentActivity

/** The file-error screen's button (kind 8): leaves the document screen. */
class FileErrorCloseListener(private val activity: DocumentActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any other kind is ignored; finishing leaves the document screen.
        if (kind == 8) activity.finish()
    }
}
