/*
 * Gives typed access to the reader's menu sheet: the lastLocation, bookMark and brightness entries
 * and seven SwitchCompat toggles. bind looks up every view through the shared need helper and
 * passes them to the constructor, so a missing view fails immediately and names its resource.
 * inflate always inflates detached and then goes through bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.menu_sheet, the reader's menu sheet. */
class MenuSheetBinding private constructor(
    private val rootView: LinearLayout,
    val lastLocation: TextView,
    val bookMark: TextView,
    val brightness: TextView,
    val blueLightSwitch: SwitchCompat,
    val cleanTextSwitch: SwitchCompat,
    val removeUrlSwitch: SwitchCompat,
    val expandAbbrSwitch: SwitchCompat,
    val removeHeaderSwitch: SwitchCompat,
    val highlightSwitch: SwitchCompat,
    val continueSpeakSwitch: SwitchCompat,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MenuSheetBinding {
            // Inflated detached, so the returned view is the menu layout's own root, which bind
            // casts to LinearLayout. If parent is null, the add on the next line is skipped.
            val root = inflater.inflate(R.layout.menu_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = MenuSheetBinding(
            root as LinearLayout, root.need(R.id.lastLocation), root.need(R.id.bookMark), root.need(R.id.brightness),
            root.need(R.id.blueLightSwitch), root.need(R.id.cleanTextSwitch), root.need(R.id.removeUrlSwitch),
            root.need(R.id.expandAbbrSwitch), root.need(R.id.removeHeaderSwitch), root.need(R.id.highlightSwitch),
            root.need(R.id.continueSpeakSwitch),
        )
    }
}
