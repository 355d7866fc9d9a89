/*
 * Holds the chat password dialog's views, each found once from the root when the binding is built.
 * inflate creates the root with no parent, so the caller must place it in a dialog itself.
 */
package dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixviZa.R

/** The views of the chat's password dialog (R.layout.dialog_password). */
class DialogPasswordBinding(val root: View) {
    val etPassword: EditText = root.findViewById(R.id.etPassword)
    val cbShowPassword: View = root.findViewById(R.id.cbShowPassword)
    val tvCancel: TextView = root.findViewById(R.id.tvCancel)
    val tvEnter: TextView = root.findViewById(R.id.tvEnter)

    companion object {
        // With a null parent, the layout root's layout_ attributes are dropped until some
        // container adds the view.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogPasswordBinding(inflater.inflate(R.layout.dialog_password, null, false))
    }
}
