/*
 * Dispatches one fragment callback by an integer action code. Code 0 loads a page and 2 reloads
 * the history, each in the view's lifecycle scope. Code 1 handles a delete click, either through a
 * confirmation whose callback is another instance with code 3, or straight to the options dialog.
 * Any other code opens the options dialog.
 */
package chat.history.selection

import androidx.lifecycle.lifecycleScope
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import dialogs.DialogUtils
import kotlinx.coroutines.launch
import prefs.ActivityPrefs
import app.navigation2.AppSettings
import app.navigation2.AppUtils

/**
 * Implementing () -> Unit lets an instance be handed over wherever a no-argument callback is
 * expected.
 */
class ChatHistorySelectionLambda(
    val fragment: ChatHistorySelectionFragment,
    val action: Int
) : () -> Unit {
    override fun invoke() {

        if (action == 0) {
            // Hands the fragment's current flag to the adapter while the view exists
            val owner = if (fragment.view != null) fragment.viewLifecycleOwner else null
            // viewLifecycleOwner throws when the fragment has no view, hence the null check. The
            // launched job is cancelled when the view's lifecycle ends.
            owner?.lifecycleScope?.launch(AppSettings.fragmentLoadScope) {
                fragment.historyAdapter.loadPage(fragment.hasMoreItems)
            }
            return
        }

        if (action == 1) {
            // Delete button click
            if (!AppUtils.isFragmentActive(fragment)) {
                // An inactive fragment gets only a toast built from a string resource, and the
                // click stops here.
                AppUtils.showToast(fragment, fragment.getString(2132017846))
                return
            }
            fragment.activity?.let {
                // Confirmation is required only while the fragment is active, deleteViaHistoryMode
                // is 1 and ads are not disabled; otherwise the options dialog opens directly. With
                // no activity, nothing happens.
                if (AppUtils.isFragmentActive(fragment) && AppSettings.deleteViaHistoryMode == 1 && !ActivityPrefs.adsDisabled) {
                    DialogUtils.showConfirmation(it, "delete_chat_via_history", ChatHistorySelectionLambda(fragment, 3))
                } else {
                    fragment.showOptionsDialog()
                }
            }
            return
        }

        if (action == 2) {
            // Reload callback
            val owner = if (fragment.view != null) fragment.viewLifecycleOwner else null
            // Same view guard as action 0, so no reload starts once the view is gone.
            owner?.lifecycleScope?.launch(AppSettings.fragmentLoadScope) {
                fragment.reloadChatHistory()
            }
            return
        }

        // Callback passed to the confirmation in action 1
        fragment.showOptionsDialog()
    }
}
