package app.domain.common

import app.data.ChatFileRepository
import app.ocr.FileCleanupUseCase

/** The file names of the chat sessions. */
class ChatFileNameUseCase(
    val fileCleanupUseCase: FileCleanupUseCase,
    val chatFileRepository: ChatFileRepository
)
