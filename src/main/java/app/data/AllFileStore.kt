package app.data

import app.db.dao.AllFilesDao
import app.db.entity.AllFileEntity

/**
 * Holds the AllFileDao handed in at construction; adds no logic of its own.
 */
class AllFileStore(val allFileDao: AllFilesDao) {
    suspend fun insert(entity: AllFileEntity): Long = allFileDao.insert(entity)
    suspend fun deleteAll() = allFileDao.deleteAll()
    /** The path stored under this file id, or null. */
    suspend fun getPdfNameExist(id: Int): String? = allFileDao.getPath(id)
    /** Whether a file with this path is stored. */
    suspend fun checkAudioNameExists(path: String): Boolean = allFileDao.containsPath(path)
    /** The id stored for this path, or null. */
    suspend fun getIdByNameExclude(path: String): Int? = allFileDao.getId(path)
    suspend fun delete(path: String) = allFileDao.deleteByPath(path)
    suspend fun updatePath(oldPath: String, newPath: String) = allFileDao.updatePath(oldPath, newPath)
}
