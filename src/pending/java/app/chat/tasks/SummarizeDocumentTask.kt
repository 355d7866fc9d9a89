package app.chat.tasks

import callbacks.ChatCallback
import chatquery.ChatResultSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfchat.ExtractionContext

suspend fun summarizeDocument(deps: ExtractionContext, s: String, callback: ChatCallback) {
    val result = withContext(Dispatchers.IO) {
        // The summary is requested as a normal chat query with a fixed prompt.
        deps.summaryDeps.sendChatQuery(s, "Provide detailed summary for the document.")
    }
    when (result) {
        is ChatResultSuccess -> {
            val hist = withContext(Dispatchers.IO) { toSpecificChatHistoryData(result.response.data) }
            // Callbacks run on Main, and the history is wrapped in a single-item list.
            withContext(Dispatchers.Main) { callback.onSummaryLoaded(listOf(hist), s) }
        }
        else -> withContext(Dispatchers.Main) { callback.onSummaryFailed(s) }
    }
}
