package app.domain.common

import app.analytics.LogApiEventUseCase
import app.chat.GetUserChatTokenUseCase
import app.settings.DeleteChatSessionAgainstFileUseCase
import com.ixviZa.clean.data.chatAPIv4.repository.DeleteChatRepository

/** Deletes a chat session on the chat service and its local row. */
class DeleteChatDeps(
    val deleteChatRepository: DeleteChatRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase,
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase
)
