package callback

import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment

/** The user closed the history screen's processing dialog: the screen is left. */
class ConfirmCallback(val selectAll: Boolean, val fragment: ChatHistoryFragment) : () -> Unit {
    /**
     * Every close leaves the screen through onNavigationClick, whatever selectAll holds.
     */
    override fun invoke() = fragment.onNavigationClick()
}
