package app.background

import refresh.RefreshRequest
import repository.OnPause
import repository.savePdfList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Start and finish callbacks run on main; the list is loaded, assigned, then saved, all on IO.
 */
suspend fun CardUpdater(store: PdfCacheUseCase, request: RefreshRequest) {
    withContext(Dispatchers.Main) {
        onRefreshStarted(request)
    }
    store.pdfList = withContext(Dispatchers.IO) { OnPause(store.pdfSource) }
    // Saves the list just assigned, so the load must finish first.
    withContext(Dispatchers.IO) { savePdfList(store.pdfList, store.cacheStore) }
    withContext(Dispatchers.Main) {
        onRefreshFinished(request)
    }
}
