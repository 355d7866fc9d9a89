/*
 * Announces loading on the main thread, loads PDFs and then saves that same list on IO, and
 * finally announces completion on the main thread.
 */
package app.background

import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardUpdater(store: PdfCacheUseCase, request: LoadingCallback) {
    withContext(Dispatchers.Main) {
        request.onLoadingStarted()
    }
    store.pdfList = withContext(Dispatchers.IO) { store.loadPdfs() }
    withContext(Dispatchers.IO) { store.savePdfList(store.pdfList) }
    withContext(Dispatchers.Main) {
        request.onLoadingFinished()
    }
}
