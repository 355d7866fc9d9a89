package app.chat

import app.analytics.LogApiEventUseCase
import app.domain.common.UpdateFileNameForChatHistoryUseCase
import app.validation.ValidateAndFilterAllChatHistoryUseCase
import com.ixviZa.clean.data.chatAPIv4.repository.AllChatHistoryRepository

/** Loads the list of chat sessions. */
class ChatState(
    val allChatHistoryRepository: AllChatHistoryRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase,
    val validateAndFilterAllChatHistoryUseCase: ValidateAndFilterAllChatHistoryUseCase,
    val updateFileNameForChatHistory: UpdateFileNameForChatHistoryUseCase
)
