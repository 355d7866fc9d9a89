package app.domain.common

import app.data.ChatFileRepository
import app.ocr.FileCleanupUseCase

/** Gives each chat session the name of its file. */
class UpdateFileNameForChatHistoryUseCase(
    val getFilePathAgainstFileIDUseCase: FileCleanupUseCase,
    val chatFileRepository: ChatFileRepository
)
