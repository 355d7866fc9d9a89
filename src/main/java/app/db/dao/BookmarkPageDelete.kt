/*
 * Connection block that deletes the bookMarkPages rows whose path and pages both equal the stored
 * values, closing its statement in finally.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

class BookmarkPageDelete(
    val path: String,
    val pages: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        var _connection: DbConnection = p as DbConnection
        val _stmt = _connection.prepare("DELETE FROM bookMarkPages WHERE path =? AND pages=?")
        try {
            _stmt.bindText(1, path)
            _stmt.bindLong(2, pages.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
        // Returns Unit whatever step gives, so having no matching row is not an error.
        return Unit
    }
}
