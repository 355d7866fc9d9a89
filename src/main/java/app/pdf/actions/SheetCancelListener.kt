package app.pdf.actions

import android.content.DialogInterface
import app.navigation2.AppUtils
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import kotlin.jvm.internal.Ref

/** Cancel of one of the reader's sheets ([kind] 1 translation, 2 tools): the user closed it without a choice. */
class SheetCancelListener(val host: PdfFragment, val chosen: Ref.BooleanRef, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // chosen is true once an entry was picked, so only a close without a choice is tracked as
        // a cancel.
        if (!chosen.element) {
            AppUtils.trackClick(host, if (kind == 1) "pdf_translation_sheet_cancel" else "pdf_tools_sheet_cancel")
        }
    }
}
