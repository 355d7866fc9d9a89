package chat.history.selection

import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader

/** A chat session of the selection list: its file's path (when known), the session, and whether it is selected. */
class ChatHistoryItem(val data: String?, val session: ChatSessionHeader?, var isSelected: Boolean) {
    /**
     * Not a constructor field, so every item starts unstarred until the caller sets it.
     */
    var isStarred = false
}
