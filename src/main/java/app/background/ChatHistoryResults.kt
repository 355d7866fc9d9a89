package app.background

import com.ixviZa.clean.domain.model.ChatEntity

/** What a screen that lists the chat history hears while it loads. */
interface HistoryInterface {
    /**
     * Called before the request is made, so the screen can show progress until onHistoryLoaded.
     */
    fun onLoading()

    fun onHistoryLoaded(list: List<ChatEntity>)
}

/** The chat history as the chat service gave it, or why it could not be had (with the sessions known before). */
sealed class ChatTestingResult {
    class Success(val fileName: List<ChatEntity>) : ChatTestingResult()

    class Failure(val items: List<ChatEntity>, val message: String) : ChatTestingResult()
}

/** Hands the loaded sessions to the screen. */
class FileNameUpdater(private val history: HistoryInterface, private val result: ChatTestingResult.Success) {
    fun run() = history.onHistoryLoaded(result.fileName)
}

/** The history could not be loaded: the failure is kept and the screen shows the sessions known before. */
class ChatTestingResultHandler(
    private val viewModel: SelectionViewModel,
    private val result: ChatTestingResult.Failure,
    private val history: HistoryInterface
) {
    fun run() {
        // The failure is stored in pendingResult before the screen gets the older list, so it is
        // already there when the screen's handler runs. That list may be empty.
        viewModel.pendingResult = result
        history.onHistoryLoaded(result.items)
    }
}
