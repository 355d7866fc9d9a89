package Z5

import com.ixviZa.activity.document.presentation.DocumentActivity
import databinding.LayoutFileErrorBinding
import dialogs.ProgressDialogHelper

/** The document screen's deferred work: 2 builds the file-error screen, 3 closes the fetching-audio dialog and stops reading. */
class DocumentDeferredAction(private val activity: DocumentActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        2 -> LayoutFileErrorBinding.inflate(activity.layoutInflater)
        else -> {
            // Every kind but 2 takes this branch. The holder is nulled after dismissing, so no
            // later code reaches the closed dialog.
            ProgressDialogHelper.dialog?.dismiss()
            ProgressDialogHelper.dialog = null
            activity.closeSpeakDialog()
        }
    }
}
