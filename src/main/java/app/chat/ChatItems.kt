package app.chat

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.HistoryItemListener
import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader
import com.ixviZa.clean.domain.model.ChatEntity

/** A message of the chat screen: the user's question (sender) or the answer, which is loading until it comes. */
class ChatUiItem(var message: String, val sender: Boolean, var isLoading: Boolean, var time: String)

/** A row of the history list: a session (isHeader) or the date its sessions were opened. */
class ChatItem2(val isHeader: Boolean, val header: ChatSessionHeader?, val date: String?)

/** The screen a chat adapter copies with. */
interface ChatHostContext {
    fun getContext(): Context
}

class ChatHeaderViewHolder(val adapter: ChatAdapter, val binding: ItemChatHeaderBinding) : RecyclerView.ViewHolder(binding.root)

class ChatDateViewHolder(val adapter: ChatAdapter, val binding: app.binding.ItemChatEmptyBinding) : RecyclerView.ViewHolder(binding.root)

/** A history row's tap (kind 14): the screen opens the session. */
class ButtonClickAction(val kind: Int, val adapter: ChatAdapter, val item: ChatItem2) : () -> Unit {
    override fun invoke() {
        // Date rows have no header, so tapping one does nothing.
        val header = item.header ?: return
        (adapter.host as? HistoryItemListener)?.open(ChatEntity(header))
    }
}

/** A history row's long press: the screen selects the session. */
class ChatItemLongClickListener(val adapter: ChatAdapter, val item: ChatItem2, val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Returning false on a date row leaves the long press unconsumed.
        val header = item.header ?: return false
        (adapter.host as? HistoryItemListener)?.select(ChatEntity(header))
        // Consuming the long press keeps a normal click from also firing on release.
        return true
    }
}
