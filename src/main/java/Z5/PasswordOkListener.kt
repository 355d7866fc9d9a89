package Z5

import android.app.Dialog
import android.view.View
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import dialogbinding.PasswordDialogViewBinding

/**
 * The password dialog's OK (kind 1): the right password unlocks the document and the screen is
 * built (the view opens it with the same password); a wrong one is said, and the dialog stays.
 */
class PasswordOkListener(
    private val activity: DocumentActivity,
    private val binding: PasswordDialogViewBinding,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 1) return
        val password = binding.etPassword.text.toString()
        // With no document loaded the tap does nothing, and the dialog stays open.
        val document = activity.document ?: return
        if (document.authenticatePassword(password)) {
            // The password is stored before the screen is built, so the later open can use it.
            activity.extraText = password
            dialog.dismiss()
            activity.createUI()
            DocumentActivity.openDocument(activity.fileUri, activity)
        } else {
            // A wrong password keeps the dialog open with an error on the field, ready to try
            // again.
            binding.etPassword.error = activity.getString(R.string.wrong_password)
        }
    }
}
