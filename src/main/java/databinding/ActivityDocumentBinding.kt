/*
 * Holds the document screen's views, from the top bar and search bar through the document view,
 * the brightness controls and the player to the ad containers. inflate builds activity_document
 * detached, adds it to parent on request, and passes the root to bind. bind casts the root to
 * FrameLayout and fills the constructor argument by argument, each from a root.need lookup of one
 * id. The order of the ids in bind must follow the order of the constructor's parameters.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.artifex.editor.DocumentView
import com.ixviZa.R

/** Binding of R.layout.activity_document, the document screen (DocumentActivity). */
class ActivityDocumentBinding private constructor(
    private val rootView: FrameLayout,
    val contentLayout: LinearLayout,
    val backButton: TextView,
    val docNameText: TextView,
    val searchBar: LinearLayout,
    val searchText: EditText,
    val searchPrevious: TextView,
    val searchNext: TextView,
    val linearOptions: LinearLayout,
    val bookmarkIcon: ImageView,
    val searchButton: TextView,
    val aiButton: TextView,
    val saveButton: TextView,
    val shareButton: TextView,
    val settingsButton: TextView,
    val docView: DocumentView,
    val blueLightLayout: View,
    val currentReadPage: TextView,
    val brightness: ImageView,
    val brightnessSeek: LinearLayout,
    val ivOne: ImageView,
    val brightnessProgress: SeekBar,
    val ivTwo: ImageView,
    val playerLayout: LinearLayout,
    val speakpdf: ImageView,
    val adViewContainer: FrameLayout,
    val tempAdBg: View,
    val bannerFrame: FrameLayout,
    val parentNativeContainer: FrameLayout,
    val admobNativeContainer: FrameLayout,
) : ViewBinding {

    /**
     * Returns the FrameLayout that bind cast, not the parent given to inflate.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityDocumentBinding {
            // attachToRoot false makes LayoutInflater return the layout root rather than parent,
            // which bind needs.
            val root = inflater.inflate(R.layout.activity_document, parent, false)
            // A null parent with attachToParent true adds the view nowhere, and the binding is
            // still returned for a detached root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws when a view the binding holds is missing from the layout. */
        @JvmStatic
        fun bind(root: View) = ActivityDocumentBinding(
            root as FrameLayout, root.need(R.id.contentLayout), root.need(R.id.backButton), root.need(R.id.docNameText),
            root.need(R.id.searchBar), root.need(R.id.searchText), root.need(R.id.searchPrevious), root.need(R.id.searchNext),
            root.need(R.id.linearOptions), root.need(R.id.bookmarkIcon), root.need(R.id.searchButton), root.need(R.id.aiButton),
            root.need(R.id.saveButton), root.need(R.id.shareButton), root.need(R.id.settingsButton), root.need(R.id.docView),
            root.need(R.id.blueLightLayout), root.need(R.id.currentReadPage), root.need(R.id.brightness),
            root.need(R.id.brightnessSeek), root.need(R.id.ivOne), root.need(R.id.brightnessProgress), root.need(R.id.ivTwo),
            root.need(R.id.playerLayout), root.need(R.id.speakpdf), root.need(R.id.adViewContainer), root.need(R.id.tempAdBg),
            root.need(R.id.bannerFrame), root.need(R.id.parentNativeContainer), root.need(R.id.admobNativeContainer),
        )
    }
}
