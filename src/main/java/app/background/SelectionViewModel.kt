package app.background

import androidx.lifecycle.ViewModel
import app.chat.ChatQueryUseCase
import app.chat.ChatState
import app.chat.LoadChatHistoryUseCase
import app.domain.common.DeleteChatDeps
import app.extraction.ExtractionContext
import app.text.CleanTextUseCase

/** The chat screen's view model. */
class SelectionViewModel(
    val deleteChatUseCase: DeleteChatDeps,
    val extractionContext: ExtractionContext,
    val cleanTextUseCase: CleanTextUseCase,
    val loadChatHistoryUseCase: LoadChatHistoryUseCase,
    val chatState: ChatState,
    val chatQueryUseCase: ChatQueryUseCase
) : ViewModel()
