package utils

import android.app.AlertDialog
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.Fragment
import com.ixviZa.clean.presentation.fragment.selectFileForChat.SelectFileForChatFragment
import java.io.File

/** The select-file screen's helpers: the list of PDFs to chat with, and its checks. */
object FragmentHelper {

    /** Lists the device's PDFs (as the media store knows them) into [selection] and lets the user pick one; the pick starts the chat. */
    fun openSelection(fragment: SelectFileForChatFragment, selection: ArrayList<File>, requestId: Int) {
        // Without a context, nothing is listed or shown.
        val context = fragment.context ?: return
        // Cleared first, because the dialog's item indexes must match this list exactly.
        selection.clear()
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DATA),
            "mime_type=?", arrayOf("application/pdf"), null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a path are skipped.
                val file = File(cursor.getString(0) ?: continue)
                // The file name is checked again for the extension, and empty files are left out.
                if (file.name.endsWith(".pdf", true) && file.length() > 0L) selection.add(file)
            }
        }
        // An empty list still shows the dialog, with only its title and Cancel.
        AlertDialog.Builder(context)
            .setTitle(com.ixviZa.R.string.chat_select_pdf)
            .setItems(selection.map { it.name }.toTypedArray()) { _, which -> fragment.initChat(selection[which]) }
            .setNegativeButton(com.ixviZa.R.string.doc_cancel, null)
            .show()
    }

    /**
     * view is null before onCreateView and after onDestroyView, even while the fragment is added.
     */
    fun isReady(fragment: Fragment) = fragment.isAdded && fragment.view != null

    fun logError(message: String?) {
        Log.e("SelectFileForChat", message.orEmpty())
    }
}
