package app.background

import listing.ListRequest
import repository.PrefsSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewCycler(store: AllChatHistoryUseCase, request: ListRequest) {
    // The request handler runs on the main thread before loading; items are replaced only after
    // the IO load returns.
    withContext(Dispatchers.Main) { HttpHandler(request) }
    val newList = withContext(Dispatchers.IO) { PrefsSaver(store.source) }
    store.items = newList.toMutableList()
    store.onItemsLoaded(request)
}
