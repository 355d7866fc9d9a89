/*
 * Finds the chat history screen's views once, as its properties are set in declaration order while
 * the object is built, and exposes them next to root. It does not implement ViewBinding, so
 * callers reach the root through root. Every view is typed non-null, so a view missing from the
 * layout makes construction fail at Kotlin's null check.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R

/** The views of the chat history screen (R.layout.chat_history_fragment). */
class ChatHistoryFragmentBinding(val root: View) {
    val backButton: View = root.findViewById(R.id.backButton)
    val selectAllIcon: ImageView = root.findViewById(R.id.selectAllIcon)
    val clearAllText: TextView = root.findViewById(R.id.clearAllText)
    val chatHistoryRecyclerView: RecyclerView = root.findViewById(R.id.chatHistoryRecyclerView)
    val noHistoryGroup: View = root.findViewById(R.id.noHistoryGroup)
    val noHistoryFoundImage: ImageView = root.findViewById(R.id.noHistoryFoundImage)
    val adLayout: View = root.findViewById(R.id.adLayout)
    val nativeBorder: View = root.findViewById(R.id.nativeBorder)
    val nativeContainer: View = root.findViewById(R.id.nativeContainer)
    val admobNativeContainer: FrameLayout = root.findViewById(R.id.admobNativeContainer)
    val loadingAd: View = root.findViewById(R.id.loadingAd)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ChatHistoryFragmentBinding(inflater.inflate(R.layout.chat_history_fragment, parent, attach))
    }
}
