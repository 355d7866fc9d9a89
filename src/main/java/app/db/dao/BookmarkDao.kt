/*
 * Runs the folder and file link operations through Room's performSuspending. Writes are passed as
 * non-read-only transactions, and reads as read-only calls outside a transaction. Inserts and most
 * queries hand over SwitchingLambda or QueryAction blocks built from this DAO or an id plus an
 * integer. Removing one folder/file pair goes through FolderFileDelete instead.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.db.entity.FolderStatsRecord
import app.db.queries.QueryAction
import app.navigation.SwitchingLambda

class BookmarkDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(6)

    suspend fun insert(link: FolderStatsRecord) {
        performSuspending(__db, false, true, SwitchingLambda(18, this, link))
    }

    suspend fun deleteByFolder(folderId: Long) {
        performSuspending(__db, false, true, QueryAction(folderId, 10))
    }

    /**
     * The unchecked cast cannot check the elements, because of type erasure. If the block yields
     * other element types, the failure shows up later, where an element is read as Long.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFolderIds(fileId: Long): List<Long> = performSuspending(__db, true, false, QueryAction(fileId, 11)) as List<Long>

    @Suppress("UNCHECKED_CAST")
    suspend fun getFileIds(folderId: Long): List<Long> = performSuspending(__db, true, false, QueryAction(folderId, 12)) as List<Long>

    suspend fun deleteByFile(fileId: Long) {
        performSuspending(__db, false, true, QueryAction(fileId, 13))
    }

    suspend fun delete(folderId: Long, fileId: Long) {
        performSuspending(__db, false, true, FolderFileDelete(folderId, fileId))
    }
}
