/*
 * Runs DeleteChatCall on the IO dispatcher for the session id of each item that has a session, one
 * item at a time and in list order.
 */
package app.background

import app.chat.tasks.DeleteChatCall
import chat.history.selection.ChatHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAllSessionsJob(
    private val items: List<ChatHistoryItem>,
    private val viewModel: SelectionViewModel,
) {
    suspend fun run() {
        for (item in items) {
            val titleResource = item.session ?: continue
            val sessionId = titleResource.session_id
            // Ids that are null, empty or whitespace-only are skipped, so they never reach the
            // call.
            if (sessionId != null && (!sessionId.isBlank() && sessionId.length > 0)) {
                withContext(Dispatchers.IO) { DeleteChatCall(viewModel.deps, sessionId).invoke() }
            }
        }
    }
}
