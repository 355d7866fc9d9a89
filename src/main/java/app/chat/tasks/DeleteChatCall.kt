package app.chat.tasks

import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import app.chat.results.DeleteChatError
import app.chat.results.DeleteChatSuccess
import app.domain.common.DeleteChatDeps
import app.navigation2.AppUtils
import com.ixviZa.clean.domain.entities.chatV4.deleteChat.DeleteChatRequest
import java.util.Objects
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteChatCall( // Call: network call
    private val deps2: DeleteChatDeps, // Call: deps (token provider + repository + event bus + adapter)
    private val chatIdArg: String // Call: chat id to delete
) {
    /**
     * Returns DeleteChatError or DeleteChatSuccess typed as Any; callers must check the type.
     */
    suspend operator fun invoke(): Any { // Call: suspend invoke()
        val eventBus = deps2.logApiEventUseCase
        return try {
            val deps = deps2
            val userChatToken = deps.getUserChatTokenUseCase.fetchToken() // Call: read chat header token
            // A null or blank token returns before any event is posted or request is made.
            if (userChatToken.isNullOrBlank()) return DeleteChatError("Invalid User Chat Token") // Call: guard token non-blank
            val request = DeleteChatRequest(chatIdArg) // Call: build DeleteChatRequest(chatId)
            eventBus.publish(ChatQueryStarted(EventKind.DELETE_CHAT)) // Call: emit ChatQueryStarted(DELETE_CHAT)
            val call = deps.deleteChatRepository.deleteChatHistory( // Call: repository call
                userChatToken = userChatToken,
                request = request
            )
            // execute() blocks the calling thread; only the cache cleanup below is moved to IO.
            val response = call.execute() // Call: execute Call<DeleteChatResponse>
            val code = response.code() // Call: read HTTP code
            response.toString()
            AppUtils.logDebug("API_DeleteChat", "")
            AppUtils.logDebug("API_DeleteChat", "")
            // A non-2xx status posts the numeric code as the failure text and leaves the local
            // cache entry in place.
            if (!response.isSuccessful) { // Call: if not successful
                AppUtils.logDebug("API_DeleteChat", "")
                eventBus.publish(ChatQueryFailed(EventKind.DELETE_CHAT, "$code")) // Call: emit ChatQueryFailed(DELETE_CHAT, "$code")
                return DeleteChatError("Response not successful") // Call: return
            }
            val responseBody = response.body() // Call: responseBody = response.body()
            Objects.toString(responseBody)
            AppUtils.logDebug("API_DeleteChat", "")
            // A 2xx status with no body is still treated as failure, and the cache entry is kept.
            if (responseBody == null) { // Call: missing body
                AppUtils.logDebug("API_DeleteChat", "")
                eventBus.publish(ChatQueryFailed(EventKind.DELETE_CHAT, "$code")) // Call: emit ChatQueryFailed(DELETE_CHAT, "$code")
                return DeleteChatError("Response not successful") // Call: return
            }
            AppUtils.logDebug("API_DeleteChat", "")
            // The success event is posted before the local cache entry is removed.
            eventBus.publish(ChatQuerySucceeded(EventKind.DELETE_CHAT)) // Call: emit ChatQuerySucceeded(DELETE_CHAT)
            // Cleanup runs only after a successful server delete; DeleteCacheEntryTask swallows
            // its own errors, so success is returned even if the delete fails.
            withContext(Dispatchers.IO) { // Call: remove the local cache entry on IO before returning
                DeleteCacheEntryTask(adapter = deps.deleteChatSessionAgainstFileUseCase, key = chatIdArg).invoke()
            }
            return DeleteChatSuccess(responseBody) // Call: return DeleteChatSuccess(responseBody)
        } catch (e: CancellationException) { // Call: let cancellation propagate
            throw e
        } catch (e: Exception) { // Call: catch Exception
            e.message
            eventBus.publish(ChatQueryFailed(EventKind.DELETE_CHAT, "$e")) // Call: emit ChatQueryFailed(DELETE_CHAT, "$e")
            return DeleteChatError("Error: ${e.message}") // Call: return
        }
    }
}
