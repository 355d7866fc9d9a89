/*
 * Connection block that saves page count, current page and last read time on the PdfDetail row
 * with this pdfId, then returns the changed-row count.
 */
package app.db.dao

import androidx.room.util.getTotalChangedRows as changes
import androidx.sqlite.SQLiteConnection as DbConnection

class PdfDetailProgressUpdate(
    val totalPages: Int,
    val currentPage: Int,
    val pdfId: Int,
    val lastReadTime: Long
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        var _connection: DbConnection = p as DbConnection
        val _stmt = _connection.prepare("\n        UPDATE PdfDetail\n        SET \n            totalPages = ?,\n            currentPage = ?,\n            lastReadTime = ?\n        WHERE pdfId = ?\n    ")
        try {
            _stmt.bindLong(1, totalPages.toLong())
            _stmt.bindLong(2, currentPage.toLong())
            _stmt.bindLong(3, lastReadTime)
            _stmt.bindLong(4, pdfId.toLong())
            _stmt.step()
            // changes is read after step and before the statement closes, so it reports this
            // UPDATE: 0 when no row has this pdfId.
            return changes(_connection)
        } finally {
            _stmt.close()
        }
    }
}
