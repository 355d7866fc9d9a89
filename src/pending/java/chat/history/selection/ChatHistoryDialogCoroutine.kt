/*
 * Hides ads and shows a lifecycleHelper dialog, then runs syncChatSessions with the adapter's
 * pending sessions on Dispatchers.IO, then dismisses the dialog and calls enterSelectionMode. With
 * no activity attached, the dialog is skipped, but the sync and enterSelectionMode still run.
 */
package chat.history.selection

import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatHistorySelectionFragment.runDialogCoroutine() {
    activity?.let {
        hideAds()
        lifecycleHelper.show(it, false) {}
    }
    withContext(Dispatchers.IO) {
        getSelectionViewModel().syncChatSessions(historyAdapter.pendingSessions)
    }
    activity?.let { lifecycleHelper.dismiss(it) }
    enterSelectionMode()
}
