package app.pdf.actions

import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/**
 * An entry of the reader's tools sheet, on the shown page's text, selected by [kind]: 1 copy it,
 * 2 export it to a text file, 3 share it, 4 translate it. A page without text gets a message.
 */
class ToolsSheetAction(val host: PdfFragment, val chosen: Ref.BooleanRef, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Marks a choice as made, so SheetCancelListener does not track this close as a cancel.
        chosen.element = true
        PdfFragment.dismissToolsSheet(host)
        // Translate runs before the text check, so it does not need the page's text here.
        if (kind == 4) {
            AppUtils.trackClick(host, "pdf_tools_sheet_translate_btn")
            return PdfClickAction(host, 10).invoke()
        }
        val text = host.pageText()
        // Text made only of whitespace counts as blank.
        if (text.isBlank()) {
            AppUtils.showToast(host, AppUtils.getString(host, R.string.no_text_found))
            return Unit
        }
        // Any kind other than 1, 2 or 4 reaches the share branch.
        when (kind) {
            1 -> {
                AppUtils.trackClick(host, "pdf_tools_sheet_copy_btn")
                host.copyText(text)
            }
            2 -> {
                AppUtils.trackClick(host, "pdf_tools_sheet_export_btn")
                host.processText(text)
            }
            else -> {
                AppUtils.trackClick(host, "pdf_tools_sheet_share_btn")
                host.sendText(text)
            }
        }
        return Unit
    }
}
