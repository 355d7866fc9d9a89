package languagesheet

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the reader's translation-language sheet (layout language_sheet), built by PdfClickAction. */
class LanguageSheetBinding(
    private val rootView: ConstraintLayout,
    val languageList: RecyclerView,
    val close: View,
) : ViewBinding {
    /**
     * The views arrive already found; this class checks none of them.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
