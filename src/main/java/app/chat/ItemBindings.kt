package app.chat

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixviZa.R

/** The views of an answer row of the chat (R.layout.item_chat_bot). */
class ItemBotMessageBinding(val root: View) {
    /**
     * All lookups run when the binding is built, so item_chat_bot must contain every id.
     */
    val content: TextView = root.findViewById(R.id.content)
    val time: TextView = root.findViewById(R.id.time)
    val copy: View = root.findViewById(R.id.copy)
    val typingAnimation: LottieAnimationView = root.findViewById(R.id.typingAnimation)

    companion object {
        // @JvmStatic lets Java call ItemBotMessageBinding.bind(view) directly.
        @JvmStatic
        fun bind(view: View) = ItemBotMessageBinding(view)
    }
}

/** The views of a session row of the chat history (R.layout.item_chat_header). */
class ItemChatHeaderBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val date: TextView = root.findViewById(R.id.date)

    companion object {
        // @JvmStatic lets Java call ItemChatHeaderBinding.bind(view) directly.
        @JvmStatic
        fun bind(view: View) = ItemChatHeaderBinding(view)
    }
}
