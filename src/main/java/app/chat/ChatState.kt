/*
 * Fetches the user's chat sessions from the history service with the chat token and turns the
 * answer into a ChatTestingResult, logging a start event before the request and a success or
 * failure event after it.
 */
package app.chat

import app.analytics.LogApiEventUseCase
import app.domain.common.UpdateFileNameForChatHistoryUseCase
import app.validation.ValidateAndFilterAllChatHistoryUseCase
import app.background.ChatTestingResult
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import com.ixviZa.clean.data.chatAPIv4.repository.AllChatHistoryRepository
import com.ixviZa.clean.domain.model.ChatEntity

/** Loads the list of chat sessions. */
class ChatState(
    val allChatHistoryRepository: AllChatHistoryRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase,
    val validateAndFilterAllChatHistoryUseCase: ValidateAndFilterAllChatHistoryUseCase,
    val updateFileNameForChatHistory: UpdateFileNameForChatHistoryUseCase
) {
    /** The user's chat sessions, newest first, or why they could not be had. */
    suspend fun runChatTest(): ChatTestingResult {
        val token = getUserChatTokenUseCase.fetchToken()
        // A missing or blank token ends here, before any event is logged or any request is made.
        if (token.isNullOrBlank()) return ChatTestingResult.Failure(emptyList(), "Invalid User Chat Token")
        return try {
            logApiEventUseCase.publish(ChatQueryStarted(EventKind.ALL_CHAT_HISTORY))
            // execute() blocks the calling thread until the answer comes.
            val response = allChatHistoryRepository.loadAllChatHistory(token).execute()
            val sessions = response.body()?.data
            // A non-2xx status and a body without data fail alike; the event carries the HTTP
            // code, e.g. "404".
            if (!response.isSuccessful || sessions == null) {
                logApiEventUseCase.publish(ChatQueryFailed(EventKind.ALL_CHAT_HISTORY, "${response.code()}"))
                ChatTestingResult.Failure(emptyList(), "Response not successful")
            } else {
                logApiEventUseCase.publish(ChatQuerySucceeded(EventKind.ALL_CHAT_HISTORY))
                // Sessions with a null session_id are dropped; the rest keep the service's order,
                // each wrapped in a ChatEntity.
                ChatTestingResult.Success(sessions.filter { it.session_id != null }.map(::ChatEntity))
            }
        } catch (e: Exception) {
            logApiEventUseCase.publish(ChatQueryFailed(EventKind.ALL_CHAT_HISTORY, "$e"))
            ChatTestingResult.Failure(emptyList(), "Error: ${e.message}")
        }
    }
}
