/*
 * Fetches the chat items for s on the IO dispatcher and passes a ChatItemsSuccess's data to
 * saveExtraction; any other result calls onChatLoadFailed on the main thread.
 */
package app.chat.tasks

import app.chat.ChatCallback
import app.chat.results.ChatItemsSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.extraction.ExtractionContext

suspend fun loadChatItems(
    deps: ExtractionContext,
    s: String,
    callback: ChatCallback
) {
    val result = withContext(Dispatchers.IO) { deps.specificChatHistoryUseCase.fetchChatItems(s) }
    when (result) {
        is ChatItemsSuccess -> deps.saveExtraction(s, result.response.data, callback)
        else -> withContext(Dispatchers.Main) { callback.onChatLoadFailed() }
    }
}
