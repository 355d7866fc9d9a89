/*
 * Keeps file records in the user table. Writes and one-shot reads run on performSuspending, with
 * inserts handed to a SwitchingLambda block and other SQL written inline. getAll instead returns
 * LiveData from the invalidation tracker, which re-runs its query when the user table changes.
 * Both read paths share readRecords.
 */
package app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.db.entity.FileRecord
import app.navigation.SwitchingLambda

class FolderFileDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(4)

    suspend fun insert(file: FileRecord) {
        performSuspending(__db, false, true, SwitchingLambda(16, this, file))
    }

    /**
     * Returns what step gives. A DELETE yields no row, so this is false even when rows were
     * removed.
     */
    suspend fun deleteByPath(path: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM user WHERE path = ?").use { it.bindText(1, path); it.step() }
    }

    /** A renamed file keeps its place: its row takes the new path and name. */
    suspend fun rename(oldPath: String, newPath: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("UPDATE user SET path = ?, name = ? WHERE path = ?").use {
            // The new name is the text after the last slash: /docs/a.pdf gives a.pdf, and a path
            // with no slash is used whole.
            it.bindText(1, newPath); it.bindText(2, newPath.substringAfterLast('/')); it.bindText(3, oldPath); it.step()
        }
    }

    /**
     * LIMIT 1 plus firstOrNull gives null when no row has this path.
     */
    suspend fun getByPath(path: String): FileRecord? = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT * FROM user WHERE path = ? LIMIT 1").use { it.bindText(1, path); readRecords(it).firstOrNull() }
    }

    /** Every favourite, newest first, kept current as the table changes. */
    fun getAll(): LiveData<List<FileRecord>> = __db.invalidationTracker.createLiveData(arrayOf("user"), false) { connection ->
        connection.prepare("SELECT * FROM user ORDER BY id DESC").use { readRecords(it) }
    }

    /**
     * Indexes are resolved by name before stepping and throw if a column is missing; no rows gives
     * an empty list.
     */
    private fun readRecords(stmt: SQLiteStatement): List<FileRecord> {
        val id = getColumnIndexOrThrow(stmt, "id")
        val path = getColumnIndexOrThrow(stmt, "path")
        val name = getColumnIndexOrThrow(stmt, "name")
        val date = getColumnIndexOrThrow(stmt, "date")
        val size = getColumnIndexOrThrow(stmt, "size")
        val result = mutableListOf<FileRecord>()
        while (stmt.step()) {
            result.add(FileRecord(stmt.getLong(id), stmt.getText(path), stmt.getText(name), stmt.getText(date), stmt.getText(size)))
        }
        return result
    }
}
