/*
 * Builds an initialize-session request for one PDF, sends it with a blocking call, and maps the
 * outcome to a ChatSessionSuccess or ChatSessionError. It also publishes query events on the use
 * case's log bus. The chat token is fetched first. Failures after the token check, and exceptions
 * thrown anywhere in the try block, publish a ChatQueryFailed that carries either the HTTP status
 * or the exception text.
 */
package app.chat.tasks

import com.ixviZa.clean.domain.entities.chatV4.chatSession.InitializeChatSessionRequest
import com.ixviZa.clean.domain.entities.chatV4.chatSession.PdfInput
import app.chat.InitializeChatSessionUseCase
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.EventKind
import java.util.Objects
import app.navigation2.AppUtils
import app.chat.results.ChatSessionError
import app.chat.results.ChatSessionResult
import app.chat.results.ChatSessionSuccess
import kotlin.coroutines.cancellation.CancellationException

/**
 * Initializes a chat session for a given PDF.
 *
 * Builds the request, calls the API synchronously,
 * and maps the result to a [ChatSessionResult] for the caller to handle.
 */
suspend fun initChatSession(
    deps: InitializeChatSessionUseCase,
    pdfUrl: String,
    pdfName: String,
    pdfId: String,
    isLinkGenerated: Boolean
): ChatSessionResult {
    val bus = deps.logApiEventUseCase
    return try {
        val token = deps.getUserChatTokenUseCase.fetchToken()
        // A null or blank token ends the call with an error before any event is published or
        // request is built; this return leaves the whole function, not only the try expression.
        if (token.isNullOrBlank()) {
            return ChatSessionError("Invalid User Chat Token")
        }

        // The request holds a single PdfInput, and pdfUrl is appended after a fixed storage base,
        // so it is used as a path under that base rather than as a full URL.
        val body = InitializeChatSessionRequest(
            listOf(
                PdfInput(
                    pdfUrl = "https://storage.files.example/${pdfUrl}",
                    pdfName = pdfName,
                    pdfId = pdfId,
                    isLinkGenerated = isLinkGenerated,
                )
            )
        )

        bus.publish(ChatQueryStarted(EventKind.INITIALIZE_CHAT_SESSION))
        // execute() runs the call synchronously on the current thread; network failures surface as
        // exceptions caught below.
        val r = deps.initializeChatSessionRepository.initializeSession(token, body).execute()

        val c = r.code()
        r.toString()
        AppUtils.logDebug("API_Init_Chat_Session", "")
        AppUtils.logDebug("API_Init_Chat_Session", "")

        // A non-2xx status and a 2xx with an empty body give the same error text; only the
        // published code separates them, for example 200 for the empty body and 404 for a failed
        // status.
        if (r.isSuccessful) {
            val resp = r.body()
            Objects.toString(resp)
            AppUtils.logDebug("API_Init_Chat_Session", "")
            if (resp != null) {
                AppUtils.logDebug("API_Init_Chat_Session", "")
                bus.publish(ChatQueryStarted(EventKind.INITIALIZE_CHAT_SESSION))
                ChatSessionSuccess(resp)
            } else {
                AppUtils.logDebug("API_Init_Chat_Session", "")
                bus.publish(ChatQueryFailed(EventKind.INITIALIZE_CHAT_SESSION, c.toString()))
                ChatSessionError("Response not successful")
            }
        } else {
            AppUtils.logDebug("API_Init_Chat_Session", "")
            bus.publish(ChatQueryFailed(EventKind.INITIALIZE_CHAT_SESSION, c.toString()))
            ChatSessionError("Response not successful")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.message
        bus.publish(ChatQueryFailed(EventKind.INITIALIZE_CHAT_SESSION, e.toString()))
        // If the exception has no message, the text reads "Error: null".
        ChatSessionError("Error: ${e.message}")
    }
}
