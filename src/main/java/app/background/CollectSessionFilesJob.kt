/*
 * Loads each chat history item's session file by session id on the IO dispatcher, one item at a
 * time, adding the results to the caller's output list in item order.
 */
package app.background

import chat.history.selection.ChatHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CollectSessionFilesJob(
    private val sessions: List<ChatHistoryItem>,
    private val repository: AdViewModel,
    private val output: ArrayList<File>,
) {
    suspend fun run() {
        for (item in sessions) {
            val title = item.session ?: continue
            val context = repository.chatFileNameUseCase
            val id = title.session_id
            val file = withContext(Dispatchers.IO) { context.loadSessionFile(id) }
            // A missing file is skipped, so the output can end up with fewer files than there are
            // sessions.
            if (file != null) {
                output.add(file)
            }
        }
    }
}
