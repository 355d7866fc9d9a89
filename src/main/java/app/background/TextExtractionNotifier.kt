/*
 * Calls onTextExtracted only when the PDF actions exist, their fragment is added and has a view,
 * and its activity is neither finishing nor destroyed.
 */
package app.background

import app.pdf.actions.PdfActions

internal class TextExtractionNotifier(
    private val owner: TtsUseCase,
    private val tokens: List<Any?>,
) {
    fun run() {
        val actions = owner.pdfActions ?: return
        val fragment = actions.fragment
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed &&
            fragment.view != null && fragment.isAdded
        ) {
            actions.onTextExtracted()
        }
    }
}
