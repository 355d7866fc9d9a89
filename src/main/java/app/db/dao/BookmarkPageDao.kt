/*
 * Stores and reads newFiles rows: insert returns a Long from a SwitchingLambda write, getAll maps
 * every row into a NewFileEntity, and deleteById hands a QueryAction to a write transaction.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.db.entity.NewFileEntity
import app.db.queries.QueryAction
import app.navigation.SwitchingLambda

class BookmarkPageDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(7)

    suspend fun insert(newFile: NewFileEntity): Long = performSuspending(__db, false, true, SwitchingLambda(19, this, newFile)) as Long

    suspend fun getAll(): List<NewFileEntity> = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT * FROM newFiles").use { stmt ->
            val result = mutableListOf<NewFileEntity>()
            // Columns are read by position, so this relies on SELECT * giving the two Long columns
            // first.
            while (stmt.step()) result.add(NewFileEntity(stmt.getLong(0), stmt.getLong(1)))
            result
        }
    }

    /** Deletes the rows of the file with this id. */
    suspend fun deleteById(fileId: Long) {
        performSuspending(__db, false, true, QueryAction(fileId, 14))
    }
}
