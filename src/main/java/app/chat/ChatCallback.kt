package app.chat

import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData

/** What the chat jobs tell the screen that started them, on the main thread. */
interface ChatCallback {
    /** A session is ready: newly opened over the file (no messages yet) or loaded with its messages. */
    fun onChatLoaded(sessionId: String, items: List<SpecificChatHistoryData>)

    fun onChatLoadFailed()

    /**
     * The list comes first and the id second, the reverse of onChatLoaded.
     */
    fun onSummaryLoaded(items: List<SpecificChatHistoryData>, sessionId: String)

    /**
     * Names the session that failed, so the screen can tell which one it was.
     */
    fun onSummaryFailed(sessionId: String)
}
