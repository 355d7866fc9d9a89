/*
 * Stores the view's page, restarts the shared speech queue at that page, then opens the accuracy
 * sheet on the main thread; any failure goes to PageSyncErrorCoroutine, also on the main thread.
 */
package app.document.speak

import reader.SpeakTextAction
import speech.SpeechQueue as ResponseStore
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DocumentActivity.pageSync() {
    runCatching {
        documentView?.let { view ->
            getSharePref().putInt(view.pageNumber - 1, "pages$filePath")
            currentPageIndex = view.pageNumber - 1
        }
        ResponseStore.reset()
        documentView?.let {
            // The queue takes pageNumber as given, while the preference and currentPageIndex
            // subtract one: page 5 stores 4 but the queue gets 5.
            ResponseStore.currentPage = it.pageNumber
            ResponseStore.currentIndex = 0
        }
        withContext(Dispatchers.Main) { accuracySheet(SpeakTextAction(this@pageSync, "", 1)) }
    }.onFailure {
        withContext(Dispatchers.Main, PageSyncErrorCoroutine(this))
    }
}
