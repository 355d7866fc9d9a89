package app.chat.tasks

import callbacks.ChatCallback
import extraction.ChatItemsSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfchat.ExtractionContext

suspend fun loadChatItems(
    deps: ExtractionContext,
    s: String,
    callback: ChatCallback
) {
    // Any result other than ChatItemsSuccess, including other result types, is treated as a
    // failure.
    val result = withContext(Dispatchers.IO) { deps.chatDeps.fetchChatItems(s) }
    when (result) {
        is ChatItemsSuccess -> deps.saveExtraction(s, result.response.data, callback)
        else -> withContext(Dispatchers.Main) { callback.onChatLoadFailed() }
    }
}
