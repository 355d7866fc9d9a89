package app.background

import androidx.lifecycle.ViewModel
import app.chat.ChatState
import app.context.ContextFactory
import app.deletion.DeleteFileUseCase
import app.network.ApiProvider

/** View model. */
class AudioUseCase(
    val apiProvider: ApiProvider,
    val chatState: ChatState,
    val deleteFileUseCase: DeleteFileUseCase,
    val contextFactory: ContextFactory
) : ViewModel()
