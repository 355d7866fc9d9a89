/*
 * Holds the views of the chat file-selection screen: back and history controls, a crown image, an
 * add card, a start button, a disclaimer and ad slots. This class does not implement ViewBinding;
 * root is a public constructor property instead. Each child is found by id once, when the object
 * is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixviZa.R

/** The views of the chat's select-file screen (R.layout.fragment_select_file_for_chat). */
class FragmentSelectFileForChatBinding(val root: View) {
    val backButton: View = root.findViewById(R.id.backButton)
    val historyIcon: View = root.findViewById(R.id.historyIcon)
    val imageviewCrown: ImageView = root.findViewById(R.id.imageviewCrown)
    val cardAdd: View = root.findViewById(R.id.cardAdd)
    val startButton: View = root.findViewById(R.id.startButton)
    val disclaimerTV: TextView = root.findViewById(R.id.disclaimerTV)
    val adLayout: View = root.findViewById(R.id.adLayout)
    val nativeBorder: View = root.findViewById(R.id.nativeBorder)
    val nativeContainer: View = root.findViewById(R.id.nativeContainer)
    val admobNativeContainer: FrameLayout = root.findViewById(R.id.admobNativeContainer)
    val loadingAd: View = root.findViewById(R.id.loadingAd)

    companion object {
        // Inflates without a parent, so the root is unattached and has no layout params from a
        // container.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FragmentSelectFileForChatBinding(inflater.inflate(R.layout.fragment_select_file_for_chat, null, false))
    }
}
