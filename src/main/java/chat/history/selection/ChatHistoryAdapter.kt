/*
 * Shows chat sessions as rows and reports row events to the one handler set through
 * setItemHandler. submitList replaces the whole list and redraws it. Selection lives on each
 * item's isSelected flag, which toggle changes, redraws and reports. Once any item is selected, a
 * row tap changes selection instead of opening the row.
 */
package chat.history.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistoryItemAction
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The chat sessions of the selection screen: title, date, star and check box. */
class ChatHistoryAdapter : RecyclerView.Adapter<ChatHistoryAdapter.Holder>() {

    var items: List<ChatHistoryItem> = emptyList()
        private set
    /**
     * Stays null until setItemHandler is called; taps before that still change selection but
     * report nothing.
     */
    private var handler: ((ChatHistoryItem, ChatHistoryItemAction) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val date: TextView = view.findViewById(R.id.date)
        val star: TextView = view.findViewById(R.id.star)
        val check: CheckBox = view.findViewById(R.id.check)
    }

    fun submitList(list: List<ChatHistoryItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setItemHandler(handler: (ChatHistoryItem, ChatHistoryItemAction) -> Unit) {
        this.handler = handler
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_history_selection, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.session?.title.orEmpty()
        // The stored time must have six fraction digits and an offset; a missing session or any
        // other form leaves the date blank instead of failing the bind.
        holder.date.text = try {
            OffsetDateTime.parse(item.session?.created_at ?: "", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US))
                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US))
        } catch (_: Exception) {
            ""
        }
        holder.star.text = if (item.isStarred) "★" else "☆"
        // A recycled holder still carries the previous row's listener, and setting isChecked would
        // fire it and toggle that other item, so the listener is cleared first.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.isSelected
        holder.check.setOnCheckedChangeListener { _, checked -> toggle(item, checked) }
        holder.star.setOnClickListener { handler?.invoke(item, ChatHistoryItemAction.StarTap) }
        holder.itemView.setOnLongClickListener { toggle(item, !item.isSelected); true }
        holder.itemView.setOnClickListener {
            // With at least one row selected, a tap adds or removes this row from the selection;
            // with none selected it opens the row through ItemTap.
            if (items.any { it.isSelected }) toggle(item, !item.isSelected) else handler?.invoke(item, ChatHistoryItemAction.ItemTap)
        }
    }

    private fun toggle(item: ChatHistoryItem, selected: Boolean) {
        item.isSelected = selected
        // The position is looked up in the current list rather than captured at bind time, so it
        // stays right if rows have moved since.
        notifyItemChanged(items.indexOf(item))
        handler?.invoke(item, ChatHistoryItemAction.SelectionToggle)
    }
}
