/*
 * Works on folders rows through performSuspending. Inserts and lookups by id go through
 * SwitchingLambda and QueryAction blocks, and renaming and stats updates use TranslatedTextAction
 * and FolderStatsUpdate. getAll reads every folder, most recently modified first.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.db.entity.FolderRecord
import app.db.queries.QueryAction
import app.navigation.SwitchingLambda

class TranslatedTextDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(5)

    suspend fun insert(folder: FolderRecord): Long = performSuspending(__db, false, true, SwitchingLambda(17, this, folder)) as Long

    suspend fun loadById(id: Long): FolderRecord? = performSuspending(__db, true, false, QueryAction(id, 9)) as FolderRecord?

    suspend fun updateDateOpened(name: String, id: Long) {
        // The two-argument constructor runs mode 0, which writes name into the folders row with
        // this id.
        performSuspending(__db, false, true, TranslatedTextAction(name, id))
    }

    suspend fun updateStats(firstPageId: Long, lastPageId: Long, lastPagePosition: Long, folderId: Long) {
        // The first three arguments land, in order, in totalFiles, totalSize and dateModified.
        performSuspending(__db, false, true, FolderStatsUpdate(firstPageId, lastPageId, lastPagePosition, folderId))
    }

    suspend fun deleteById(id: Long) {
        performSuspending(__db, false, true, QueryAction(id, 8))
    }

    suspend fun getAll(): List<FolderRecord> = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT * FROM folders ORDER BY dateModified DESC").use { stmt ->
            val result = mutableListOf<FolderRecord>()
            while (stmt.step()) {
                // Columns are taken by position 0 to 4, so this depends on the column order SELECT
                // * gives for folders.
                result.add(FolderRecord(stmt.getLong(0), stmt.getText(1), stmt.getLong(2), stmt.getLong(3), stmt.getLong(4)))
            }
            result
        }
    }
}
