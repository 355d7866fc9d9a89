/*
 * Fetches one session's messages from the history service with the user's chat token, logging a
 * start event and then a success or failure event around the request.
 */
package app.chat

import app.analytics.LogApiEventUseCase
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import app.chat.results.ChatItemsError
import app.chat.results.ChatItemsSuccess
import com.ixviZa.clean.data.chatAPIv4.repository.SpecificChatHistoryRepository

/** Loads the messages of one chat session. */
class SpecificChatHistoryUseCase(
    val specificChatHistoryRepository: SpecificChatHistoryRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase
) {
    /** ChatItemsSuccess with the session's messages, or ChatItemsError. */
    suspend fun fetchChatItems(sessionId: String): Any {
        val token = getUserChatTokenUseCase.fetchToken()
        // Without a token nothing is logged or requested.
        if (token.isNullOrBlank()) return ChatItemsError("Invalid User Chat Token")
        return try {
            logApiEventUseCase.publish(ChatQueryStarted(EventKind.SPECIFIC_CHAT_HISTORY))
            // execute() blocks the calling thread until the service answers or throws.
            val response = specificChatHistoryRepository.fetchChatItems(token, sessionId).execute()
            val body = response.body()
            // A non-2xx status or an empty body fails; the event carries the HTTP code, e.g.
            // "500".
            if (!response.isSuccessful || body == null) {
                logApiEventUseCase.publish(ChatQueryFailed(EventKind.SPECIFIC_CHAT_HISTORY, "${response.code()}"))
                ChatItemsError("Response not successful")
            } else {
                logApiEventUseCase.publish(ChatQuerySucceeded(EventKind.SPECIFIC_CHAT_HISTORY))
                // The whole body is passed on unchanged.
                ChatItemsSuccess(body)
            }
        } catch (e: Exception) {
            // Any exception from the request or the logging ends here, with its message kept in
            // the error.
            logApiEventUseCase.publish(ChatQueryFailed(EventKind.SPECIFIC_CHAT_HISTORY, "$e"))
            ChatItemsError("Error: ${e.message}")
        }
    }
}
