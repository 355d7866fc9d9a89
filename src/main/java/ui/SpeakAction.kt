package ui

import com.ixviZa.activity.document.presentation.DocumentActivity
import databinding.ActivityDocumentBinding

/** The speak button: reads the page shown aloud (kind 1). */
class SpeakAction(
    private val activity: DocumentActivity,
    private val binding: ActivityDocumentBinding,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Skipped while the document has no pages, so speaking never starts on an empty view.
        if (kind == 1 && binding.docView.pageCount > 0) activity.speakText("")
    }
}
