package app.binding

import android.view.LayoutInflater
import android.view.View
import com.ixviZa.R

/** The views of the dialog that confirms deleting chat sessions (R.layout.dialog_delete_chat). */
class DialogDeleteChatBinding(val root: View) {
    val deleteButton: View = root.findViewById(R.id.deleteButton)
    val cancelButton: View = root.findViewById(R.id.cancelButton)

    companion object {
        // The view is inflated with no parent, so its root layout attributes are dropped and
        // whoever shows the dialog attaches it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogDeleteChatBinding(inflater.inflate(R.layout.dialog_delete_chat, null, false))
    }
}
