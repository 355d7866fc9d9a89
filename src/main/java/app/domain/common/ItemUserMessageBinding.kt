package app.domain.common

import android.view.View
import android.widget.TextView
import com.ixviZa.R

/** The views of a question row of the chat (R.layout.item_chat_user). */
class ItemUserMessageBinding(val root: View) {
    /**
     * Looked up once, at construction; a layout lacking one of these ids throws here.
     */
    val content: TextView = root.findViewById(R.id.content)
    val time: TextView = root.findViewById(R.id.time)
    val copy: View = root.findViewById(R.id.copy)

    companion object {
        // Lets Java callers write ItemUserMessageBinding.bind(view).
        @JvmStatic
        fun bind(view: View) = ItemUserMessageBinding(view)
    }
}
