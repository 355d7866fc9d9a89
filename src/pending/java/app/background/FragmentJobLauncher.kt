/*
 * Starts a page playback job on the held PDF fragment and replaces any earlier one. It does this
 * only while the fragment is added, has a view, and its activity is neither finishing nor
 * destroyed.
 */
package app.background

import androidx.lifecycle.lifecycleScope
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfscreen.PdfJobContext
import pdfscreen.PdfPlaybackAction
import kotlin.coroutines.CoroutineContext

fun ViewRemover(store: AudioPlaybackUseCase, pageNumber: Int) {
    val holder = store.fragmentHolder ?: return
    val fragment = holder.first as PdfFragment
    val activity = fragment.activity
    if (activity == null || activity.isFinishing || activity.isDestroyed || fragment.view == null || !fragment.isAdded) {
        return
    }

    // Cancels the earlier page job first, so it does not keep running alongside the new one.
    fragment.pageJob?.cancel()
    val context: CoroutineContext = PdfJobContext(fragment, 1)
    // The view lifecycle owner is only available while the fragment has a view
    val owner = if (fragment.view != null) fragment.viewLifecycleOwner else null
    // pageJob becomes null when there is no view owner; otherwise the job is bound to the view's
    // lifecycle scope.
    fragment.pageJob = owner?.lifecycleScope?.launch(context + Dispatchers.Main) {
        PdfPlaybackAction(fragment, pageNumber)
    }
}
