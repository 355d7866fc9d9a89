package app.chat

import app.analytics.LogApiEventUseCase
import com.ixviZa.clean.data.chatAPIv4.repository.SpecificChatHistoryRepository

/** Loads the messages of one chat session. */
class SpecificChatHistoryUseCase(
    val specificChatHistoryRepository: SpecificChatHistoryRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase
)
