package com.ixviZa.clean.presentation.fragment.chatHistorySelection

/** What the user did on a row of the chat history selection list. */
sealed class ChatHistoryItemAction {
    /** A tap outside selection mode: the session opens. */
    object ItemTap : ChatHistoryItemAction()

    /**
     * A tap on the row's star.
     */
    object StarTap : ChatHistoryItemAction()

    /** The row was selected or unselected (a long press, its check box, or a tap in selection mode). */
    object SelectionToggle : ChatHistoryItemAction()
}
