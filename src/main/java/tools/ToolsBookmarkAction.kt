package tools

import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import toolsheet.ToolsSheetBinding

/** The tools sheet's bookmark entry: bookmarks the shown page, or removes its bookmark, and shows the new state. */
class ToolsBookmarkAction(val binding: ToolsSheetBinding, val host: PdfFragment, val sheet: ToolsSheetBinding) : () -> Any? {
    override fun invoke(): Any? {
        // The bookmark changes first, so that the rebind below shows its new state.
        host.addBookmark()
        PdfFragment.bindToolsSheet(host, sheet)
        // Unit is returned as Any?, to fit the () -> Any? type.
        return Unit
    }
}
