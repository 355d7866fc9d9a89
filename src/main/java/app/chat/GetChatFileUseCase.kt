package app.chat

import app.data.ChatFileRepository
import app.lookup.GetFileIDAgainstFilePathUseCase

/** Gives the chat session kept for a file. */
class GetChatFileUseCase(
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val chatFileRepository: ChatFileRepository
)
