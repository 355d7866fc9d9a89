/*
 * Runs the BookmarkPageDao insert, getAll and deleteById calls for NewFileEntity data on
 * Dispatchers.IO, suspending callers until each finishes. Each method returns the DAO call's own
 * result unchanged.
 */
package app.data

import app.db.dao.BookmarkPageDao
import app.db.entity.NewFileEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewFileRepository @Inject constructor(
    private val newFileDao: BookmarkPageDao
) {
    suspend fun insert(newFile: NewFileEntity) = withContext(Dispatchers.IO) { newFileDao.insert(newFile) }
    suspend fun getAll() = withContext(Dispatchers.IO) { newFileDao.getAll() }
    suspend fun deleteById(id: Long) = withContext(Dispatchers.IO) { newFileDao.deleteById(id) }
}
