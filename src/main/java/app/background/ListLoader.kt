/*
 * Signals loading start on the main thread, scans files on IO, stores them as a mutable list, then
 * reports the loaded items.
 */
package app.background

import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewCycler(store: AllChatHistoryUseCase, request: LoadingCallback) {
    withContext(Dispatchers.Main) { request.onLoadingStarted() }
    val newList = withContext(Dispatchers.IO) { store.scanFiles() }
    store.fileList = newList.toMutableList()
    store.onItemsLoaded(request)
}
