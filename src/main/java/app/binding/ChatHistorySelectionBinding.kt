/*
 * Wraps an already inflated chat history selection view and looks up its child views by id, once,
 * when it is constructed; callers reach them through the public fields, and the companion bind
 * gives the same object for a view they pass in.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R

/** The views of the chat history selection screen (R.layout.fragment_chat_history). */
class ChatHistorySelectionBinding(val root: View) {
    /**
     * Every lookup runs in the constructor, so the view given must already hold each id below; a
     * missing id yields null, which Kotlin's check on the non-null type turns into an exception
     * here.
     */
    val primaryImage: ImageView = root.findViewById(R.id.primaryImage)
    val selectionAllIcon: ImageView = root.findViewById(R.id.selectionAllIcon)
    val captionText: TextView = root.findViewById(R.id.captionText)
    val chatHistorySelectionRecyclerView: RecyclerView = root.findViewById(R.id.chatHistorySelectionRecyclerView)
    val noHistoryGroup: View = root.findViewById(R.id.noHistoryGroup)
    val deleteGroup: View = root.findViewById(R.id.deleteGroup)
    val secondaryImage: ImageView = root.findViewById(R.id.secondaryImage)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val shareGroup: View = root.findViewById(R.id.shareGroup)
    val badgeImage: ImageView = root.findViewById(R.id.badgeImage)
    val overlayView: View = root.findViewById(R.id.overlayView)
    val adLayout: View = root.findViewById(R.id.adLayout)
    val nativeBorder: View = root.findViewById(R.id.nativeBorder)
    val nativeContainer: View = root.findViewById(R.id.nativeContainer)
    val admobNativeContainer: FrameLayout = root.findViewById(R.id.admobNativeContainer)
    val loadingAd: View = root.findViewById(R.id.loadingAd)

    companion object {
        @JvmStatic
        fun bind(view: View) = ChatHistorySelectionBinding(view)
    }
}
