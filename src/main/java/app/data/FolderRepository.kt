/*
 * Wraps TranslatedTextDao calls for folder records so that each one runs on Dispatchers.IO and
 * suspends the caller until the DAO returns. Callers on the main thread can use any method without
 * blocking it. The class keeps no state besides the DAO, and no method needs another to be called
 * first.
 */
package app.data

import app.db.dao.TranslatedTextDao
import app.db.entity.FolderRecord
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class FolderRepository @Inject constructor(
    private val folderDao: TranslatedTextDao
) {

    suspend fun insertFolder(folder: FolderRecord): Long =
        withContext(Dispatchers.IO) {
            folderDao.insert(folder)
        }

    suspend fun getFolderById(folderId: Long): FolderRecord? = withContext(Dispatchers.IO) {
        folderDao.loadById(folderId)
    }

    /**
     * Returns Unit: any value the DAO update gives back is not passed on.
     */
    suspend fun updateLastOpenedDate(folderId: Long, dateOpened: String) {
        withContext(Dispatchers.IO) {
            folderDao.updateDateOpened(dateOpened, folderId)
        }
    }

    /**
     * Named arguments keep the three page values and the folder id from being swapped by position
     * in the DAO call.
     */
    suspend fun updateFirstAndLastPage(
        folderId: Long,
        firstPageId: Long,
        lastPageId: Long,
        lastPagePosition: Long
    ) {
        withContext(Dispatchers.IO) {
            folderDao.updateStats(
                firstPageId = firstPageId,
                lastPageId = lastPageId,
                lastPagePosition = lastPagePosition,
                folderId = folderId
            )
        }
    }

    suspend fun getAllFolders(): List<FolderRecord> = withContext(Dispatchers.IO) { folderDao.getAll() }

    suspend fun deleteFolder(folderId: Long) = withContext(Dispatchers.IO) { folderDao.deleteById(folderId) }
}
