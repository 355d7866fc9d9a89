package app.background

import android.os.Bundle
import androidx.lifecycle.ViewModel
import chat.history.selection.ChatHistoryItem

/** View model. */
class NavigationViewModel : ViewModel() {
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
