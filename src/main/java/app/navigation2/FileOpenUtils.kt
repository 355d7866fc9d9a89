package app.navigation2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ixviZa.R
import java.io.File

/** What the file lists do with a file besides opening it: share it, ask a new name, show its properties. */
object FileOpenUtils {
    /**
     * Must match the authority of the FileProvider in the manifest. getUriForFile throws
     * IllegalArgumentException for another authority or for a file outside its configured paths.
     */
    const val AUTHORITY = "com.ixviza.pdfreader.pdfviewer.pdfeditor.FileProvider"

    /** Offers the file to other apps: an ACTION_SEND of its content Uri, through the chooser. */
    @JvmStatic
    fun shareFile(activity: Activity, file: File) {
        val uri = FileProvider.getUriForFile(activity, AUTHORITY, file)
        // The MIME type comes from the lowercased extension, so "A.PDF" still resolves. An unknown
        // or missing extension falls back to application/pdf. The read grant lets the receiving
        // app open the content Uri.
        val send = Intent(Intent.ACTION_SEND)
            .setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_via)))
    }

    /** Offers several files to other apps at once: an ACTION_SEND_MULTIPLE of their content Uris, through the chooser. */
    @JvmStatic
    fun shareFiles(activity: Activity, files: List<File>) {
        // A single file goes through ACTION_SEND so it keeps its own MIME type. An empty list
        // still reaches ACTION_SEND_MULTIPLE, with no Uris.
        if (files.size == 1) return shareFile(activity, files[0])
        val uris = ArrayList(files.map { FileProvider.getUriForFile(activity, AUTHORITY, it) })
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_via)))
    }

    /** Asks a new name for the file (shown without its extension); [rename] gets a name that is not blank. */
    @JvmStatic
    fun showRenameDialog(context: Context, file: File, rename: (String) -> Unit): AlertDialog {
        val input = EditText(context).apply {
            id = R.id.renameInput
            setText(file.nameWithoutExtension)
            setSingleLine()
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.rename)
            .setView(input)
            .setPositiveButton(R.string.rename) { _, _ ->
                val name = input.text.toString().trim()
                // The name is trimmed before use. A blank name shows a toast, and the dialog still
                // closes, because the positive button dismisses it. rename receives no extension
                // unless the user typed one.
                if (name.isEmpty()) Toast.makeText(context, R.string.name_empty, Toast.LENGTH_SHORT).show() else rename(name)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** The file's name, location, size and date. */
    @JvmStatic
    fun showProperties(context: Context, file: File): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.properties)
        .setMessage(listOf(
            context.getString(R.string.file_name) + ": " + file.name,
            context.getString(R.string.file_path) + ": " + file.parent,
            context.getString(R.string.file_size) + ": " + AppSettings.formatFileSize(file.length()),
            context.getString(R.string.file_date) + ": " + AppSettings.formatDate(file.lastModified()),
        ).joinToString("\n"))
        .setPositiveButton(R.string.ok, null)
        .show()

    /** Asks before a delete; [delete] runs when the user confirms. */
    @JvmStatic
    fun confirmDelete(context: Context, delete: () -> Unit): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.delete)
        .setMessage(R.string.delete_file_question)
        .setPositiveButton(R.string.delete) { _, _ -> delete() }
        .setNegativeButton(R.string.cancel, null)
        .show()
}
