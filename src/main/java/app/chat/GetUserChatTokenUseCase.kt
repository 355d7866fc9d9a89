package app.chat

import app.analytics.LogApiEventUseCase
import app.domain.common.SharedPrefUtils
import com.ixviZa.clean.data.chatAPIv4.repository.RegisterUserRepository

/** Gives the chat user's token, registering the user first when none is stored. */
class GetUserChatTokenUseCase(
    val registerUserRepository: RegisterUserRepository,
    val getUserIDUseCase: GetUserIDUseCase,
    val sharedPrefUtils: SharedPrefUtils,
    val logApiEventUseCase: LogApiEventUseCase
)
