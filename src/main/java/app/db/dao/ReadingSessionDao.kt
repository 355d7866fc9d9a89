package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.sqlite.SQLiteConnection
import app.db.entity.DbRecent

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class ReadingSessionDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(10)

    /** The query body of the recent files, newest first. */
    val selectAll: (SQLiteConnection) -> List<DbRecent> = { connection ->
        connection.prepare("SELECT * FROM userRec ORDER BY id DESC").use { stmt ->
            val result = mutableListOf<DbRecent>()
            while (stmt.step()) {
                result.add(DbRecent(stmt.getLong(0), stmt.getText(1), stmt.getText(2), stmt.getText(3), stmt.getText(4)))
            }
            result
        }
    }

    /** The update body of a renamed recent file: its row takes the new path and name. */
    fun rename(oldPath: String, newPath: String): (SQLiteConnection) -> Boolean = { connection ->
        connection.prepare("UPDATE userRec SET path = ?, name = ? WHERE path = ?").use {
            it.bindText(1, newPath); it.bindText(2, newPath.substringAfterLast('/')); it.bindText(3, oldPath); it.step()
        }
    }

    /** The delete body of one recent file, by path. */
    fun deleteByPath(path: String): (SQLiteConnection) -> Boolean = { connection ->
        connection.prepare("DELETE FROM userRec WHERE path = ?").use { it.bindText(1, path); it.step() }
    }
}
