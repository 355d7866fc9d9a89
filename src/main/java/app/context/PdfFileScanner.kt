package app.context

import android.content.Context
import android.provider.MediaStore
import java.io.File

/** Lists the PDF, text and image files on the device's storage, as the media store knows them. */
class PdfFileScanner(
    val context: Context
) {
    /** The non-empty files of the media store whose type is one of [mimeTypes], in the store's order. */
    fun scan(vararg mimeTypes: String = arrayOf("application/pdf", "text/plain", "image/jpeg", "image/png")): List<File> {
        val files = ArrayList<File>()
        // One "mime_type=?" per type, joined with OR: two types give "mime_type=? OR mime_type=?",
        // each bound to its own argument. A null cursor gives an empty list.
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_data"),
            mimeTypes.joinToString(" OR ") { "mime_type=?" }, arrayOf(*mimeTypes), null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // A row with no path is skipped.
                val file = File(cursor.getString(0) ?: continue)
                // Missing files, directories and zero-byte files are dropped.
                if (file.isFile && file.length() > 0) files.add(file)
            }
        }
        return files
    }
}
