package app.domain.common

import app.data.ChatFileRepository
import app.lookup.GetFilePathAgainstFileIDUseCase

/** Gives each chat session the name of its file. */
class UpdateFileNameForChatHistoryUseCase(
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val chatFileRepository: ChatFileRepository
)
