package app.chat

import app.text.CleanTextUseCase

/** Loads a chat session's messages for the screen. */
class LoadChatHistoryUseCase(
    val specificChatHistoryUseCase: SpecificChatHistoryUseCase,
    val cleanTextUseCase: CleanTextUseCase
)
