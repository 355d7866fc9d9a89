package app.domain.common

import app.data.ChatFileRepository
import app.lookup.GetFilePathAgainstFileIDUseCase

/** The file names of the chat sessions. */
class ChatFileNameUseCase(
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val chatFileRepository: ChatFileRepository
)
