package toolsheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the reader's tools sheet (layout tools_sheet), built by PdfClickAction from the views it looks up. */
class ToolsSheetBinding(
    private val rootView: ConstraintLayout,
    val bookMarkGroup: ConstraintLayout,
    val bookMarkText: TextView,
    val bookMarkIcon: ImageView,
    val copyTextGroup: ConstraintLayout,
    val exportToTextGroup: ConstraintLayout,
    val searchGroup: ConstraintLayout,
    val sharePageGroup: ConstraintLayout,
    val translateTextGroup: ConstraintLayout,
    val close: View,
) : ViewBinding {
    /**
     * Holds only the views the caller passed. No lookup or null check happens here, so they must
     * come from the same inflated tree.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
