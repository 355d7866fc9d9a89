/*
 * Refreshes the held PDF fragment's view, skipping it when the fragment is not added, has no view,
 * or its activity is missing, finishing or destroyed.
 */
package app.background

import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment

fun CaseRemover(store: AudioPlaybackUseCase) {
    val holder = store.fragmentHolder ?: return
    val fragment = holder.first as PdfFragment
    val activity = fragment.activity
    if (activity == null || activity.isFinishing || activity.isDestroyed || fragment.view == null || !fragment.isAdded) {
        return
    }
    PdfFragment.updateView(fragment)
}
