package app.chat

import app.analytics.LogApiEventUseCase
import com.ixviZa.clean.data.chatAPIv4.repository.InitializeChatSessionRepository

/** Opens a chat session over an uploaded PDF. */
class InitializeChatSessionUseCase(
    val initializeChatSessionRepository: InitializeChatSessionRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase
)
