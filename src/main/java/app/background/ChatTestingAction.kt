/*
 * Runs a chat test on IO, then hands the result to a main-thread handler: FileNameUpdater with the
 * history on success, or ChatTestingResultHandler with the view model on failure.
 */
package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatTestingAction(
    private val chatViewModel: SelectionViewModel,
    private val history: HistoryInterface,
) {
    suspend fun run() {
        // Cleared before the test starts, so no stale result stays visible while the IO call runs.
        chatViewModel.pendingResult = null
        val result = withContext(Dispatchers.IO) {
            chatViewModel.chatRepository.runChatTest()
        }
        when (result) {
            is ChatTestingResult.Success -> {
                chatViewModel.pendingResult = null
                val fname = result.fileName
                 val updater = FileNameUpdater(history, result)
                withContext(Dispatchers.Main) { updater.run() }
            }

            is ChatTestingResult.Failure -> {
                val failure = result.items
                 val handler = ChatTestingResultHandler(chatViewModel, result, history)
                withContext(Dispatchers.Main) { handler.run() }
            }
        }
    }
}
