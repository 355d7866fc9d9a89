package app.background

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatCallback
import app.chat.ChatQueryUseCase
import app.chat.ChatState
import app.chat.LoadChatHistoryUseCase
import app.chat.results.ChatResultError
import app.chat.results.ChatResultSuccess
import app.chat.tasks.PdfImportTask
import app.chat.tasks.loadChatItems
import app.chat.tasks.startPdfUpload
import app.chat.tasks.summarizeDocument
import app.db.entity.AllFileEntity
import app.domain.common.DeleteChatDeps
import app.extraction.ExtractionContext
import app.text.CleanTextUseCase
import chat.history.selection.ChatHistoryItem
import com.ixviZa.R
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData
import com.ixviZa.clean.domain.model.ChatEntity
import java.io.File
import kotlinx.coroutines.launch

/** The chat screen's view model. */
class SelectionViewModel(
    val deleteChatUseCase: DeleteChatDeps,
    val extractionContext: ExtractionContext,
    val cleanTextUseCase: CleanTextUseCase,
    val loadChatHistoryUseCase: LoadChatHistoryUseCase,
    val chatState: ChatState,
    val chatQueryUseCase: ChatQueryUseCase
) : ViewModel() {

    // The select-file screen.
    var buttonId = 0
    var selectedButtonId = 0
    var showFAB = false
    var fileId = 0

    /** The PDF the chat is about. */
    var chatFile: File? = null

    /** The chat screen to show next; the chat activity goes there. */
    val destination = MutableLiveData<Int?>()

    /** True while a session is being opened, when a second pick is refused. */
    var isStarting = false

    fun canClick() = !isStarting

    /** Takes the picked PDF for the chat: it is listed among the app's files, and no session is open yet. */
    suspend fun add(file: File, onAdded: () -> Unit) {
        val lookup = extractionContext.saveChatFileUseCase.getFileIDAgainstFilePathUseCase
        // A path not yet in allFiles is inserted with id 0 and gets the id that the insert
        // returns.
        fileId = lookup.findFileId(file.absolutePath)
            ?: lookup.allFilesRepository.insert(AllFileEntity(0, file.absolutePath)).toInt()
        chatFile = file
        // The session and messages are cleared, so startChat looks up the session kept for this
        // file or makes a new one.
        sessionId = null
        messages = emptyList()
        onAdded()
    }

    fun refreshUI() {
        destination.value = R.id.initializeChatFragment
    }

    // The session.
    var sessionId: String? = null
    var messages: List<SpecificChatHistoryData> = emptyList()

    /**
     * Opens the chat over [chatFile]: the session kept for the file, with its messages, or a new
     * one over the uploaded file, which is then kept for it.
     */
    suspend fun startChat(callback: ChatCallback) {
        val file = chatFile ?: return
        // isStarting is cleared only by the relay's onChatLoaded or onChatLoadFailed.
        isStarting = true
        val kept = extractionContext.getChatFileUseCase.getSessionId(file)
        val relay = object : ChatCallback by callback {
            override fun onChatLoaded(sessionId: String, items: List<SpecificChatHistoryData>) {
                this@SelectionViewModel.sessionId = sessionId
                messages = items
                isStarting = false
                // Setting historyChanged makes the history reload, so the new or reopened session
                // appears in it.
                historyChanged = true
                // The file is stored with its session before the caller hears of it, so the next
                // startChat on this file finds the session kept.
                viewModelScope.launch {
                    PdfImportTask(extractionContext.saveChatFileUseCase, file, sessionId)()
                    callback.onChatLoaded(sessionId, items)
                }
            }

            override fun onChatLoadFailed() {
                isStarting = false
                callback.onChatLoadFailed()
            }
        }
        // A session kept for the file is reopened; otherwise the file is uploaded under its name
        // to start one.
        if (kept != null) loadChatItems(extractionContext, kept, relay) else startPdfUpload(extractionContext, file, file.name, false, relay)
    }

    /** Opens a session of the history with its messages. */
    suspend fun openSession(id: String, callback: ChatCallback) {
        // A session from the history has no file here, so a later startChat returns without doing
        // anything until add is called.
        chatFile = null
        val relay = object : ChatCallback by callback {
            override fun onChatLoaded(sessionId: String, items: List<SpecificChatHistoryData>) {
                this@SelectionViewModel.sessionId = sessionId
                messages = items
                callback.onChatLoaded(sessionId, items)
            }
        }
        loadChatItems(extractionContext, id, relay)
    }

    /** The answer to [query] in the open session, or the error the call gave. */
    suspend fun ask(query: String): String {
        // With no open session, nothing is sent and this fixed text is the answer.
        val id = sessionId ?: return "Invalid session"
        return when (val result = chatQueryUseCase.sendChatQuery(id, query)) {
            is ChatResultSuccess -> result.response.data?.response.orEmpty().also { historyChanged = true }
            else -> (result as ChatResultError).message
        }
    }

    /** Asks the chat service for a summary of the open session's document. */
    suspend fun summarize(callback: ChatCallback) {
        // With no open session, onSummaryFailed gets an empty message and nothing is sent.
        summarizeDocument(extractionContext, sessionId ?: return callback.onSummaryFailed(""), callback)
    }

    // The chat history.
    var historyChanged = true
    var selectedId = 0
    var nextDestinationId = 0
    var history: List<ChatEntity> = emptyList()
    var pendingResult: ChatTestingResult? = null
    val chatRepository get() = chatState
    val deps get() = deleteChatUseCase

    /** The session id a deletion is for. */
    var title: String? = null

    /** The sessions of the selection screen. */
    var items: MutableList<ChatHistoryItem>? = null
    var isMultiSelectionEnabled = false

    /** Loads the user's sessions; the list is kept and the selection screen's items built from it. */
    fun loadAllChatHistory(history: HistoryInterface) {
        val relay = object : HistoryInterface by history {
            override fun onHistoryLoaded(list: List<ChatEntity>) {
                this@SelectionViewModel.history = list
                val starred = starredIds()
                // Stars come from the device's stored ids and are matched by session_id; every
                // item starts unselected.
                items = list.map { ChatHistoryItem(null, it.session, false).apply { isStarred = it.session.session_id in starred } }.toMutableList()
                history.onHistoryLoaded(list)
            }
        }
        viewModelScope.launch {
            // onLoading goes through the relay to the screen before the request starts.
            relay.onLoading()
            ChatTestingAction(this@SelectionViewModel, relay).run()
        }
    }

    /**
     * This is 0 until the history has loaded.
     */
    fun getSelectedItemsCount() = items?.count { it.isSelected } ?: 0

    fun selectAllItems(select: Boolean) {
        items?.forEach { it.isSelected = select }
        isMultiSelectionEnabled = select
    }

    private val prefs get() = deleteChatUseCase.getUserChatTokenUseCase.sharedPrefUtils

    /**
     * Ids are stored joined by commas; empty pieces are dropped, so an unset value yields no ids.
     */
    private fun starredIds() = prefs.getString("starredChats", "").split(',').filter { it.isNotEmpty() }.toSet()

    /** Stars or unstars a session; the stars are kept on the device. */
    fun updateStar(item: ChatHistoryItem, onDone: () -> Unit) {
        val id = item.session?.session_id ?: return
        // The item flips first. The stored ids are then rebuilt as a set, so adding an id twice or
        // removing a missing one changes nothing.
        item.isStarred = !item.isStarred
        prefs.putString("starredChats", (if (item.isStarred) starredIds() + id else starredIds() - id).joinToString(","))
        onDone()
    }

    /** Deletes the selected sessions, then leaves selection mode. */
    fun onDeleteClicked(onDone: () -> Unit) {
        // The selection is taken before the launch, so taps made during the deletion do not change
        // what is deleted.
        val selected = items?.filter { it.isSelected }.orEmpty()
        viewModelScope.launch {
            SaveAllSessionsJob(selected, this@SelectionViewModel).run()
            // The local lists drop the sessions only after the deletions return; items without a
            // session id are skipped.
            forget(selected.mapNotNull { it.session?.session_id }.toSet())
            isMultiSelectionEnabled = false
            onDone()
        }
    }

    /** Deletes every session of the history. */
    fun clearAll(onDone: () -> Unit) {
        // A copy is taken, because forget removes from items while these are being deleted.
        val all = items.orEmpty().toList()
        viewModelScope.launch {
            SaveAllSessionsJob(all, this@SelectionViewModel).run()
            forget(all.mapNotNull { it.session?.session_id }.toSet())
            onDone()
        }
    }

    fun deleteSelectedItem(item: ChatEntity) {
        // title carries the session id that SaveSessionTitleJob deletes.
        title = item.session.session_id
        viewModelScope.launch {
            SaveSessionTitleJob(this@SelectionViewModel).run()
            forget(setOfNotNull(title))
        }
    }

    /**
     * Both the loaded history and the screen's items drop the ids; historyChanged makes the
     * history load again next time.
     */
    private fun forget(ids: Set<String>) {
        history = history.filter { it.session.session_id !in ids }
        items?.removeAll { it.session?.session_id in ids }
        historyChanged = true
    }
}
