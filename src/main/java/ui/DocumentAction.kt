package ui

import com.ixviZa.activity.document.presentation.DocumentActivity

/** A debounced action of the document screen's bar; kind says which. */
class DocumentAction(private val activity: DocumentActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The AI button: a summary of the document.
            11 -> {
                activity.logEvent("pdf_btn_summary")
                // Cleared first, so the new tap starts a summary that is not marked as cancelled
                // by the user.
                activity.isCancelledByUser = false
                activity.loadSummary()
            }
        }
    }
}
