/*
 * Gives typed access to the reader screen: a toolbar, an in-document search bar, the DocumentView,
 * a page number, blue-light and brightness overlays, a note editor and a text-to-speech panel with
 * its options. Every view is looked up in bind and passed to the constructor, so a layout missing
 * any of them fails at once, naming the missing resource. inflate creates the tree detached,
 * attaches it only when asked, and then calls bind, which does each lookup through the shared need
 * helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.artifex.editor.DocumentView
import com.ixviZa.R

/** Binding of R.layout.fragment_pdf, the reader's screen (PdfFragment). */
class FragmentPdfBinding private constructor(
    private val rootView: FrameLayout,
    val pdfBack: TextView,
    val pdfFileName: TextView,
    val pdfSearchButton: TextView,
    val pdfBookmarkButton: TextView,
    val pdfToolsButton: TextView,
    val pdfMenuButton: TextView,
    val searchLayout: LinearLayout,
    val searchEdit: EditText,
    val searchBackward: TextView,
    val searchForward: TextView,
    val searchClose: TextView,
    val documentView: DocumentView,
    val pageNumber: TextView,
    val blueLightLayout: View,
    val brightnessLayout: LinearLayout,
    val brightnessSeekBar: SeekBar,
    val noteLayout: LinearLayout,
    val noteEdit: EditText,
    val noteCancel: TextView,
    val noteDelete: TextView,
    val noteSave: TextView,
    val pdfSpeakButton: TextView,
    val pdfAskAiButton: TextView,
    val ttsLayout: LinearLayout,
    val ttsSpokenText: TextView,
    val ttsLoading: TextView,
    val ttsRewind: TextView,
    val ttsPlayPause: TextView,
    val ttsForward: TextView,
    val ttsMinimize: TextView,
    val ttsOptions: LinearLayout,
    val ttsVoice: TextView,
    val ttsSpeed: TextView,
    val ttsLocatorUp: TextView,
    val ttsLocatorDown: TextView,
    val ttsStop: TextView,
) : ViewBinding {

    /**
     * Returns the root that bind cast to FrameLayout.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentPdfBinding {
            // Inflating with attach set to false makes LayoutInflater return the layout's own root
            // rather than the parent, and bind needs that root for its FrameLayout cast.
            val root = inflater.inflate(R.layout.fragment_pdf, parent, false)
            // If parent is null, the add is skipped and the root stays detached, even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // bind fills the constructor in parameter order. Each need call takes its view type
            // from the parameter it fills, so a view of a different class fails with a
            // ClassCastException rather than the missing-view message.
            return bind(root)
        }

        /** Throws when a view the binding holds is missing from the layout. */
        @JvmStatic
        fun bind(root: View) = FragmentPdfBinding(
            root as FrameLayout, root.need(R.id.pdfBack), root.need(R.id.pdfFileName), root.need(R.id.pdfSearchButton),
            root.need(R.id.pdfBookmarkButton), root.need(R.id.pdfToolsButton), root.need(R.id.pdfMenuButton),
            root.need(R.id.searchLayout), root.need(R.id.searchEdit), root.need(R.id.searchBackward),
            root.need(R.id.searchForward), root.need(R.id.searchClose), root.need(R.id.documentView),
            root.need(R.id.pageNumber), root.need(R.id.blueLightLayout), root.need(R.id.brightnessLayout),
            root.need(R.id.brightnessSeekBar), root.need(R.id.noteLayout), root.need(R.id.noteEdit),
            root.need(R.id.noteCancel), root.need(R.id.noteDelete), root.need(R.id.noteSave),
            root.need(R.id.pdfSpeakButton), root.need(R.id.pdfAskAiButton), root.need(R.id.ttsLayout), root.need(R.id.ttsSpokenText), root.need(R.id.ttsLoading),
            root.need(R.id.ttsRewind), root.need(R.id.ttsPlayPause), root.need(R.id.ttsForward), root.need(R.id.ttsMinimize),
            root.need(R.id.ttsOptions), root.need(R.id.ttsVoice), root.need(R.id.ttsSpeed), root.need(R.id.ttsLocatorUp),
            root.need(R.id.ttsLocatorDown), root.need(R.id.ttsStop),
        )
    }
}

/** The view with this id inside the layout; a missing one throws with the resource name. */
internal fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
