/*
 * Connection block that deletes the folderFiles rows matching both this folder id and this file
 * id, closing its statement in finally.
 */
package app.db.dao

import androidx.sqlite.SQLiteConnection as DbConnection

class FolderFileDelete(
    val folderId: Long,
    val fileId: Long
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        var _connection: DbConnection = p as DbConnection
        val _stmt = _connection.prepare("DELETE FROM folderFiles WHERE folderID = ? AND fileID = ?")
        try {
            _stmt.bindLong(1, folderId)
            _stmt.bindLong(2, fileId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
        // Returns Unit whatever step gives, so a pair that is not linked is not an error.
        return Unit
    }
}
