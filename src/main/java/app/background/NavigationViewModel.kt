package app.background

import android.app.Activity
import android.content.Context
import android.os.Bundle
import allfiles.support.FolderFileItem
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import chat.history.selection.ChatHistoryItem

/** View model: the navigation controller of the screen's graph, and the chat history session the chat screen opens. */
class NavigationViewModel : ViewModel() {
    var navController: NavController? = null
    var bundleArgs: Bundle? = null
    var destinationId = 0

    /** The chat history session the chat screen opens, and whether it was opened from the history. */
    var historyItem: ChatHistoryItem? = null
    var isChatOpenedFromHistory = false
    var isSelectedFileDeleted = false

    fun setSelectedHistoryItem(item: ChatHistoryItem) {
        historyItem = item
    }

    fun resetIsSelectedFileDeleted() {
        isSelectedFileDeleted = false
    }

    fun getCurrentDestinationId() = destinationId

    // The file selection screen's state: the files it shows ([uiState]) and the ones selected.
    val uiState = MutableStateFlow<List<FolderFileItem>>(emptyList())
    /**
     * A LinkedHashSet holds each file once and keeps the order in which files were picked.
     */
    val selected = LinkedHashSet<FolderFileItem>()

    /** Shows [files]; the selection keeps the files still among them. */
    fun setBookToLibrary(files: List<FolderFileItem>, activity: Activity, context: Context) {
        // Files missing from the new list leave the selection first, so the selection never holds
        // a file that is not shown. Matching uses FolderFileItem equality.
        selected.retainAll(files.toSet())
        uiState.value = files
    }
}
