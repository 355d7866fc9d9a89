/*
 * One listener class serves both buttons: kind picks the branch, and target must be the Dialog for
 * kind 1 or the dialog's view binding for kind 2, because each branch casts it to that type.
 */
package P5

import android.app.Dialog
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ixviZa.activity.document.presentation.DocumentActivity
import dialogbinding.PasswordDialogViewBinding

/** The password dialog's buttons: 1 cancel (the document is not opened), 2 shows or hides the password. */
class PasswordDialogButtonListener(private val kind: Int, private val activity: DocumentActivity, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                (target as Dialog).dismiss()
                activity.finish()
            }
            2 -> {
                val field = (target as PasswordDialogViewBinding).etPassword
                // A field that shows dots switches to plain text, and any other method switches it
                // back to dots.
                field.transformationMethod = if (field.transformationMethod is PasswordTransformationMethod) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                // Puts the cursor back after the last character once the display method has
                // changed.
                field.setSelection(field.text.length)
            }
        }
    }
}
