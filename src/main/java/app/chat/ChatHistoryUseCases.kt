package app.chat

import app.domain.common.DeleteChatDeps
import app.settings.DeleteChatSessionAgainstFileUseCase

/** A chat session's messages and its deletion. */
class ChatHistoryUseCases(
    val specificChatHistoryUseCase: SpecificChatHistoryUseCase,
    val deleteChatUseCase: DeleteChatDeps,
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase
)
