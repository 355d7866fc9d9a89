package app.chat

import app.data.ChatFileRepository
import app.lookup.GetFileIDAgainstFilePathUseCase

/** Keeps the chat session opened for a file. */
class SaveChatFileUseCase(
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val chatFileRepository: ChatFileRepository
)
