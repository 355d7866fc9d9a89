package com.ixviZa.activity

import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.ChatActivity

/** The chat history, opened from the settings: the chat graph started at the history list. */
class ChatHistoryActivity : ChatActivity() {
    /**
     * Same chat graph as ChatActivity; only the first screen differs.
     */
    override val startDestination get() = R.id.chatHistoryFragment
}
