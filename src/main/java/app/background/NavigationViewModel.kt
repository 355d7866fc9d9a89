package app.background

import android.os.Bundle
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
}
