/*
 * Stores a successful history result's items in the view model, then, if the fragment has a view,
 * dismisses its dialog and submits the list, ignoring any failure other than cancellation.
 */
package app.background

import androidx.fragment.app.FragmentActivity
import chathistory.HistoryResult
import chathistory.HistoryResultSuccess
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import app.fragment.support.HistoryInterface
import java.util.concurrent.CancellationException

class UpdateChatHistoryJob(
    private val viewModel: ChatHistoryViewModel,
    private val result: HistoryResult,
    private val holder: HistoryInterface,
) {
    suspend fun run() {
        // Any other result type makes this cast throw before the view model changes, and this
        // throw happens outside the try.
        val list = (result as HistoryResultSuccess).items
        viewModel.history = list
        val fragment = holder.fragment as ChatHistoryFragment
        try {
            if (fragment.view != null) {
                fragment.activity?.let { activity: FragmentActivity -> fragment.dialogController.dismiss(activity) }
                fragment.submitHistoryList(list)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures while refreshing the list are ignored.
        }
    }
}
