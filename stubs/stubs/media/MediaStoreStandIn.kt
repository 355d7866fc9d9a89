// Stand-in for the device's media store (the system's provider for authority "media", which a host
// device runs and Robolectric lacks): answers queries of MediaStore.Files from the files really present
// under Environment.getExternalStorageDirectory(), with the columns the app reads. The host registers
// it (Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")) before the app starts.
// Selections of the form `column = ?` / `column LIKE ?` joined by AND / OR are understood.
package stubs.media

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File

class MediaStoreStandIn : ContentProvider() {

    private val columns = arrayOf("_id", "_data", "_display_name", "title", "mime_type", "_size", "date_modified", "date_added")

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cols = projection ?: columns
        val cursor = MatrixCursor(cols)
        // Uri and sortOrder are ignored: all files are listed by path, while the system provider
        // filters by collection and sorts as asked.
        val files = Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }.sortedBy { it.path }
        files.forEachIndexed { i, f ->
            val row = row(i + 1L, f)
            if (matches(row, selection, args)) cursor.addRow(cols.map { row[it] }.toTypedArray())
        }
        return cursor
    }

    private fun row(id: Long, f: File): Map<String, Any?> = mapOf(
        "_id" to id, "_data" to f.absolutePath, "_display_name" to f.name, "title" to f.nameWithoutExtension,
        "mime_type" to MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension.lowercase()),
        "_size" to f.length(), "date_modified" to f.lastModified() / 1000, "date_added" to f.lastModified() / 1000,
    )

    /** Ors the and-groups of the selection; each term is `column = ?` or `column LIKE ?`, taking the next argument. */
    private fun matches(row: Map<String, Any?>, selection: String?, args: Array<out String>?): Boolean {
        if (selection.isNullOrBlank()) return true
        var next = 0
        return selection.split(Regex("(?i)\\s+OR\\s+")).map { group ->
            group.split(Regex("(?i)\\s+AND\\s+")).map { term ->
                val m = Regex("(?i)\\(?\\s*(\\w+)\\s*(=|LIKE)\\s*\\?\\s*\\)?").matchEntire(term.trim())
                    ?: throw IllegalArgumentException("unsupported selection: $selection")
                val arg = args?.getOrNull(next++) ?: throw IllegalArgumentException("Cannot bind argument at index $next because the index is out of range.")
                val value = row[m.groupValues[1]]?.toString() ?: ""
                if (m.groupValues[2] == "=") value == arg
                else Regex(Regex.escape(arg).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), RegexOption.IGNORE_CASE).matches(value)
            }.all { it }
        }.any { it }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
