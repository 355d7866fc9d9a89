package app.chat

import app.analytics.LogApiEventUseCase
import app.chat.tasks.ChatQueryCall
import com.ixviZa.clean.data.chatAPIv4.repository.ChatRepository

/** Asks a question in a chat session. */
class ChatQueryUseCase(
    val chatRepository: ChatRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase
) {
    /** ChatResultSuccess or ChatResultError. */
    suspend fun sendChatQuery(sessionId: String, query: String): Any = ChatQueryCall(this, sessionId, query)()
}
