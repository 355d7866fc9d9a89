/*
 * Wraps reads and writes on the allFiles table, each run through performSuspending with its
 * read-only and transaction flags set per call: lookups pass true, false and changes pass false,
 * true. The insert goes through a SwitchingLambda built with code 11, and getPath reuses query 0
 * of AudioPdfTextQuery.
 */
package app.db.dao

import androidx.room.RoomDatabase as Database
import androidx.room.util.performSuspending
import app.db.entity.AllFileEntity
import app.navigation.SwitchingLambda

/** Holds the database and the insert adapter for the `allFiles` table. */
class AllFilesDao(val __db: Database) {
    /**
     * Code 0 picks the allFiles insert, which skips a row that clashes on a constraint and sends
     * an id of 0 as NULL.
     */
    val insertAdapter: TableInsertAdapter = TableInsertAdapter(0)

    suspend fun insert(file: AllFileEntity): Long = performSuspending(__db, false, true, SwitchingLambda(11, this, file)) as Long

    /**
     * Query 0 yields the path for the id, or null when no row matches or its path is NULL.
     */
    suspend fun getPath(id: Int): String? = performSuspending(__db, true, false, AudioPdfTextQuery(id, 0)) as String?

    suspend fun containsPath(path: String): Boolean = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT EXISTS(SELECT 1 FROM allFiles WHERE path = ?)").use { it.bindText(1, path); it.step() && it.getLong(0) != 0L }
    }

    suspend fun getId(path: String): Int? = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT id FROM allFiles WHERE path = ? LIMIT 1").use { it.bindText(1, path); if (it.step()) it.getLong(0).toInt() else null }
    }

    suspend fun deleteByPath(path: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM allFiles WHERE path = ?").use { it.bindText(1, path); it.step() }
    }

    suspend fun updatePath(oldPath: String, newPath: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("UPDATE allFiles SET path = ? WHERE path = ?").use { it.bindText(1, newPath); it.bindText(2, oldPath); it.step() }
    }

    suspend fun deleteAll() = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM allFiles").use { it.step() }
    }
}
