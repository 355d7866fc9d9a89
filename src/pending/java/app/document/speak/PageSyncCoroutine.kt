package app.document.speak

import app.ocr.ResponseStore
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DocumentActivity.pageSync() {
    runCatching {
        documentView?.let { view ->
            getSharePref().putInt(view.pageNumber - 1, "pages$filePath")
            currentPageIndex = view.pageNumber - 1
        }
        // The response store is cleared and then pointed at the current page with offset 0, so
        // reading starts at the top of the page.
        ResponseStore.clear()
        documentView?.let {
            ResponseStore.pageNumber = it.pageNumber
            ResponseStore.offset = 0
        }
        speakCurrentPage(SpeakIntentCallback(this, 19))
    }.onFailure {
        withContext(Dispatchers.Main, PageSyncErrorCoroutine(this))
    }
}
