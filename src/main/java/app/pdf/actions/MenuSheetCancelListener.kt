/*
 * Routes a cancel of the reader's menu sheet into the dismiss handling.
 */
package app.pdf.actions

import android.content.DialogInterface
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import databinding.MenuSheetBinding

/** Cancel of the reader's menu sheet; see MenuSheetDismissListener. */
class MenuSheetCancelListener(
    val host: PdfFragment,
    val cleanText: Boolean,
    val binding: MenuSheetBinding,
    val removeUrl: Boolean,
    val expandAbbreviations: Boolean,
    val removeHeaderFooter: Boolean,
) : DialogInterface.OnCancelListener {
    /**
     * A new dismiss listener with the same opening switch states, so a cancel also clears
     * menuDialog and compares the four switches as a dismiss does.
     */
    override fun onCancel(dialog: DialogInterface?) =
        MenuSheetDismissListener(host, cleanText, binding, removeUrl, expandAbbreviations, removeHeaderFooter).onDismiss(dialog)
}
