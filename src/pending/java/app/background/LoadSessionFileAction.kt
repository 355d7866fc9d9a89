/*
 * Loads the session file for a chat item's header on IO and publishes it on the view model.
 */
package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSessionFileAction(private val viewModel: AdViewModel, private val chatItem: ChatItem2) {
    suspend fun run() {
        // Cleared first, so a chat item without a header leaves it null rather than keeping the
        // previous file.
        viewModel.sessionFile = null
        val chat = chatItem.header ?: return
        val context = viewModel.sessionRepository
        val sessionId = chat.session_id
        val file = withContext(Dispatchers.IO) { context.loadSessionFile(sessionId) }
        viewModel.sessionFile = file
    }
}
