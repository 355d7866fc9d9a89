package app.chat

import app.analytics.LogApiEventUseCase
import app.chat.tasks.registerChatUser
import app.domain.common.SharedPrefUtils
import com.ixviZa.clean.data.chatAPIv4.repository.RegisterUserRepository

/** Gives the chat user's token, registering the user first when none is stored. */
class GetUserChatTokenUseCase(
    val registerUserRepository: RegisterUserRepository,
    val getUserIDUseCase: GetUserIDUseCase,
    val sharedPrefUtils: SharedPrefUtils,
    val logApiEventUseCase: LogApiEventUseCase
) {
    /** The "token ..." header, or null when the user could not be registered. */
    suspend fun fetchToken(): String? = registerChatUser(this)
}
