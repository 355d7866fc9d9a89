package app.pdf.actions

import android.content.DialogInterface
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/** Dismiss of one of the reader's sheets ([kind] 1 translation, 2 tools): forgets it, so the next tap builds a new one. */
class SheetDismissListener(val host: PdfFragment, val chosen: Ref.BooleanRef, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Any kind other than 1 is treated as the tools sheet.
        if (kind == 1) {
            host.translationDialog = null
        } else {
            host.toolsDialog = null
            host.toolsShown = false
        }
        // Reset on every close, so the sheet's next showing starts with no choice recorded.
        chosen.element = false
    }
}
