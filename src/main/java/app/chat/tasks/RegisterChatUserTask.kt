/*
 * Returns the chat authorization header. It reuses a header stored in shared preferences, or else
 * registers the user and stores the new header. Registration sends a blocking request built from a
 * value loaded on the IO dispatcher, and it publishes started, succeeded or failed events. The
 * result is null on a non-2xx status, an empty body or any exception.
 */
package app.chat.tasks

import app.chat.GetUserChatTokenUseCase
import com.ixviZa.clean.domain.entities.chatV4.registerUser.RegisterUserRequest
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.navigation2.AppUtils
import kotlin.coroutines.cancellation.CancellationException

suspend fun registerChatUser(deps: GetUserChatTokenUseCase): String? {
    val key = "chatUserTokenKey"
    val cached = deps.sharedPrefUtils.getString(key, "")
    // The stored value is already the full header, so it is returned unchanged; an empty or blank
    // value falls through to registration.
    if (cached.isNotBlank()) return cached

    return try {
        val m = withContext(Dispatchers.IO) { deps.getUserIDUseCase.loadChatToken() }
        // Only the third argument carries data; the other arguments are fixed false and null
        // values.
        val body = RegisterUserRequest(false, false, m, null, null)
        deps.logApiEventUseCase.publish(ChatQueryStarted(EventKind.REGISTER_CHAT_USER))
        val r = deps.registerUserRepository.registerUser(body).execute()

        val c = r.code()
        r.toString()
        AppUtils.logDebug("API_RegisterUser", "")
        AppUtils.logDebug("API_RegisterUser", "")
        if (r.isSuccessful) {
            val resp = r.body()
            Objects.toString(resp)
            AppUtils.logDebug("API_RegisterUser", "")
            if (resp == null) {
                AppUtils.logDebug("API_RegisterUser", "")
                deps.logApiEventUseCase.publish(ChatQueryFailed(EventKind.REGISTER_CHAT_USER, c.toString()))
                null
            } else {
                AppUtils.logDebug("API_RegisterUser", "")
                deps.logApiEventUseCase.publish(ChatQuerySucceeded(EventKind.REGISTER_CHAT_USER))
                val token = r.body()?.data?.access_token ?: ""
                // A missing or blank access token is returned as is and never stored, so the next
                // call registers again.
                if (token.isNotBlank()) {
                    // For an access token abc, the value stored and returned is "token abc".
                    val authHeader = "token $token"
                    deps.sharedPrefUtils.putString(key, authHeader)
                    authHeader
                } else token
            }
        } else {
            AppUtils.logDebug("API_RegisterUser", "")
            deps.logApiEventUseCase.publish(ChatQueryFailed(EventKind.REGISTER_CHAT_USER, c.toString()))
            null
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine instead of returning null.
        throw e
    } catch (e: Exception) {
        e.message
        deps.logApiEventUseCase.publish(ChatQueryFailed(EventKind.REGISTER_CHAT_USER, e.toString()))
        null
    }
}
