/*
 * Gives recent-file rows a suspend API on Dispatchers.IO. Reads go through ClearRecentFilesJob and
 * writes go through UpdateRecentFileJob and DeletePdfByNameJob. rename makes its dao call inline
 * in a Room transaction.
 */
package app.data

import app.db.dao.ReadingSessionDao
import app.db.entity.DbRecent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentFileStore(val recentFileDao: ReadingSessionDao) {
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll() = withContext(Dispatchers.IO, ClearRecentFilesJob(this)) as List<DbRecent>
    /** Stores the file as the most recent one, replacing its earlier row. */
    suspend fun update(recent: DbRecent) = withContext(Dispatchers.IO, UpdateRecentFileJob(this, recent))
    /**
     * recentFileDao.rename(oldPath, newPath) is called before performSuspending begins, and its
     * result is the block that the writable transaction runs.
     */
    suspend fun rename(oldPath: String, newPath: String) = withContext(Dispatchers.IO) {
        androidx.room.util.performSuspending(recentFileDao.__db, false, true, recentFileDao.rename(oldPath, newPath))
    }
    suspend fun removePDFs(path: String) = withContext(Dispatchers.IO, DeletePdfByNameJob(this, path))
}
