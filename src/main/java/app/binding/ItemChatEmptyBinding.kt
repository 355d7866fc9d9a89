package app.binding

import android.view.View
import android.widget.TextView
import com.ixviZa.R

/** The views of a date row of the chat history (R.layout.item_chat_date). */
class ItemChatEmptyBinding(val root: View) {
    /**
     * A date row holds only this text, found when the binding is built.
     */
    val date: TextView = root.findViewById(R.id.date)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemChatEmptyBinding(view)
    }
}
