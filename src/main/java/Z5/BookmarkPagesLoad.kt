/*
 * Runs as a coroutine body: the bookmark lookup runs on the caller's dispatcher, while the view
 * model is read and the activity's list and page state are touched on the main thread.
 */
package Z5

import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.DocumentPageListener

/** Reads the document's bookmarked pages, then shows whether the page on screen is one of them. */
class BookmarkPagesLoad(private val activity: DocumentActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a file path there is nothing to look up, so nothing changes.
        val path = activity.filePath ?: return
        val viewModel = withContext(Dispatchers.Main) { activity.bookmarkViewModel }
        val pages = viewModel.bookmarkPages(path)
        withContext(Dispatchers.Main) {
            activity.bookmarkPages.clear()
            activity.bookmarkPages.addAll(pages)
            // Rechecks the current page against the refreshed list.
            DocumentPageListener(activity, 1).onPage(activity.currentPageIndex)
        }
    }
}
