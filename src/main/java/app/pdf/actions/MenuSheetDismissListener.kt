package app.pdf.actions

import android.content.DialogInterface
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import databinding.MenuSheetBinding

/**
 * Dismiss of the reader's menu sheet: forgets it, and tells the reader when one of the four text
 * switches ends up other than it was when the sheet opened.
 */
class MenuSheetDismissListener(
    val host: PdfFragment,
    val cleanText: Boolean,
    val binding: MenuSheetBinding,
    val removeUrl: Boolean,
    val expandAbbreviations: Boolean,
    val removeHeaderFooter: Boolean,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Cleared on every dismiss, whether or not a switch changed.
        host.menuDialog = null
        // Each switch's final state is compared with its opening value. A switch toggled twice
        // counts as unchanged, so the reader is not told.
        if (binding.cleanTextSwitch.isChecked != cleanText || binding.removeUrlSwitch.isChecked != removeUrl ||
            binding.expandAbbrSwitch.isChecked != expandAbbreviations || binding.removeHeaderSwitch.isChecked != removeHeaderFooter
        ) {
            host.onTextSettingsChanged()
        }
    }
}
