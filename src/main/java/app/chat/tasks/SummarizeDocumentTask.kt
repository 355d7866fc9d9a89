/*
 * Sends a fixed detailed-summary query for document s on the IO dispatcher and reports the result
 * on the main thread. A ChatResultSuccess becomes a single history row passed to onSummaryLoaded
 * together with s. Any other result calls onSummaryFailed with s, so the callback is called once
 * in either case.
 */
package app.chat.tasks

import app.chat.ChatCallback
import app.chat.results.ChatResultSuccess
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.extraction.ExtractionContext

suspend fun summarizeDocument(deps: ExtractionContext, s: String, callback: ChatCallback) {
    val result = withContext(Dispatchers.IO) {
        deps.chatQueryUseCase.sendChatQuery(s, "Provide detailed summary for the document.")
    }
    when (result) {
        is ChatResultSuccess -> {
            val hist = withContext(Dispatchers.IO) { toSpecificChatHistoryData(result.response.data) }
            withContext(Dispatchers.Main) { callback.onSummaryLoaded(listOf(hist), s) }
        }
        else -> withContext(Dispatchers.Main) { callback.onSummaryFailed(s) }
    }
}

/** The answered summary as one history row; missing fields become empty texts. */
fun toSpecificChatHistoryData(data: SpecificChatHistoryData?) =
    SpecificChatHistoryData(data?.query.orEmpty(), data?.response.orEmpty(), data?.date.orEmpty())
