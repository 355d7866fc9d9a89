package adapter

import com.ixviZa.clean.domain.model.ChatEntity

/** What a tap on a chat history row asks of its screen. */
interface HistoryItemListener {
    /**
     * Called for a plain tap, while long presses go to select instead.
     */
    fun open(item: ChatEntity)

    /** A long press: the row is selected and the screen goes into selection mode. */
    fun select(item: ChatEntity)

    fun delete(item: ChatEntity)
}
