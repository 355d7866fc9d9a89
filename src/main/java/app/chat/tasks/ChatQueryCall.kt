package app.chat.tasks

import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import app.chat.results.ChatResultError
import app.chat.results.ChatResultSuccess
import app.chat.ChatQueryUseCase
import app.navigation2.AppUtils
import com.ixviZa.clean.domain.entities.chatV4.chat.ChatRequest
import java.util.Objects
import java.util.concurrent.CancellationException

class ChatQueryCall( // ChatQueryCall: network task
    private val holder: ChatQueryUseCase, // ChatQueryCall: deps holder supplies token provider + repository + event bus
    private val userToken: String, // ChatQueryCall: userToken
    private val query: String // ChatQueryCall: query
) {
    /**
     * Returns ChatResultError or ChatResultSuccess typed as Any; callers must check the type.
     */
    suspend operator fun invoke(): Any { // ChatQueryCall: suspend invoke
        val eventBus = holder.logApiEventUseCase // ChatQueryCall: event bus

        return try {
            val userChatToken = holder.getUserChatTokenUseCase.fetchToken() // ChatQueryCall: read chat header token

            // A null or blank token returns before any event is posted, so listeners never see a
            // started event for this case.
            if (userChatToken.isNullOrBlank()) { // ChatQueryCall: guard
                return ChatResultError("Invalid User Chat Token") // ChatQueryCall: return error
            }

            val request = ChatRequest(
                userToken = userToken, // ChatQueryCall: userToken param
                query = query // ChatQueryCall: query param
            )

            // Started is posted only after the token check passes; every later path except
            // cancellation posts exactly one failed or succeeded event.
            eventBus.publish(ChatQueryStarted(EventKind.CHAT_QUERY)) // ChatQueryCall: emit started

            val call = holder.chatRepository.askQuery( // ChatQueryCall: repository call
                userChatToken = userChatToken, // ChatQueryCall: header token
                request = request // ChatQueryCall: request body
            )

            // execute() blocks the calling thread, so this should run off the main dispatcher.
            val response = call.execute() // ChatQueryCall: execute
            Objects.toString(response)
            AppUtils.logDebug("API_Chat", "")
            val code = response.code() // ChatQueryCall: status code
            AppUtils.logDebug("API_Chat", "")

            // A non-2xx status posts the numeric code as the failure text, e.g. "404", and returns
            // a generic error message.
            if (!response.isSuccessful) { // ChatQueryCall: failure via status
                eventBus.publish(ChatQueryFailed(EventKind.CHAT_QUERY, "$code")) // ChatQueryCall: emit failed
                AppUtils.logDebug("API_Chat", "")
                return ChatResultError("Response not successful") // ChatQueryCall: result error
            }

            val responseBody = response.body() // ChatQueryCall: extract body
            Objects.toString(responseBody)
            AppUtils.logDebug("API_Chat", "")

            // A 2xx status with no body is still reported as a failure, posting the same code,
            // e.g. "200".
            if (responseBody == null) { // ChatQueryCall: missing body
                AppUtils.logDebug("API_Chat", "")
                eventBus.publish(ChatQueryFailed(EventKind.CHAT_QUERY, "$code")) // ChatQueryCall: emit failed
                return ChatResultError("Response not successful") // ChatQueryCall: result error
            }

            AppUtils.logDebug("API_Chat", "")
            eventBus.publish(ChatQuerySucceeded(EventKind.CHAT_QUERY)) // ChatQueryCall: emit success
            ChatResultSuccess(responseBody) // ChatQueryCall: return success

        } catch (e: CancellationException) { // ChatQueryCall: let cancellation propagate
            throw e
        } catch (e: Exception) { // ChatQueryCall: catch other exceptions
            e.message
            // The failure event carries the exception's toString, while the returned error carries
            // only its message, which may be null.
            eventBus.publish(ChatQueryFailed(EventKind.CHAT_QUERY, "$e")) // ChatQueryCall: emit failed with exception text
            ChatResultError("Error: ${e.message}") // ChatQueryCall: result error
        }
    }
}
