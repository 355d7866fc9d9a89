/*
 * Connection block that writes totalFiles, totalSize and dateModified onto the folders row with
 * the given id.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

class FolderStatsUpdate(
    val totalFiles: Long,
    val totalSize: Long,
    val dateModified: Long,
    val folderId: Long
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        var _connection: DbConnection = p as DbConnection
        // All four values are Long, so placeholder order is the only thing that keeps them apart.
        // The id binds last because it fills the WHERE clause.
        val _stmt = _connection.prepare("\n        UPDATE folders \n        SET totalFiles = ?, \n            totalSize = ?, \n            dateModified = ? \n        WHERE id = ?\n    ")
        try {
            _stmt.bindLong(1, totalFiles)
            _stmt.bindLong(2, totalSize)
            _stmt.bindLong(3, dateModified)
            _stmt.bindLong(4, folderId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
