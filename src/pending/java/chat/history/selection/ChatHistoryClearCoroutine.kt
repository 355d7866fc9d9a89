/*
 * Passes the adapter's pending sessions to the chat view model's clearSessions and returns
 * whatever it yields.
 */
package chat.history.selection

import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment

suspend fun ChatHistorySelectionFragment.runClearCoroutine(): Any? {
    return chatViewModel.clearSessions(historyAdapter.pendingSessions)
}
