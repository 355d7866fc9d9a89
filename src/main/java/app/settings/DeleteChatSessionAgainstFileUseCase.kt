package app.settings

import app.data.ChatFileRepository

/** Removes the chat sessions kept for a file. */
class DeleteChatSessionAgainstFileUseCase(
    val chatFileRepository: ChatFileRepository
)
