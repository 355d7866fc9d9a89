package app.validation

import app.chat.ChatHistoryUseCases

/** Keeps the chat sessions whose files still exist. */
class ValidateAndFilterAllChatHistoryUseCase(
    val chatHistoryUseCases: ChatHistoryUseCases
)
