/*
 * A suspending layer over BookmarkDao for folder-file links. Each method passes its ids through
 * unchanged, so a link is a (folder id, file id) pair.
 */
package app.data

import app.db.dao.BookmarkDao
import app.db.entity.FolderStatsRecord

/** Which files are in which folder (table folderFiles). */
class DataStore(val bookmarkDao: BookmarkDao) {
    suspend fun insertFolderStats(link: FolderStatsRecord) = bookmarkDao.insert(link)
    /**
     * Lookups go both ways: the file ids in a folder, or the folder ids that hold a file.
     */
    suspend fun getFileIds(folderId: Long) = bookmarkDao.getFileIds(folderId)
    suspend fun getFolderIds(fileId: Long) = bookmarkDao.getFolderIds(fileId)
    suspend fun removeFromFolder(folderId: Long, fileId: Long) = bookmarkDao.delete(folderId, fileId)
    /**
     * Removes every link of one folder; deleteByFile does the same for one file across all
     * folders.
     */
    suspend fun deleteByFolder(folderId: Long) = bookmarkDao.deleteByFolder(folderId)
    suspend fun deleteByFile(fileId: Long) = bookmarkDao.deleteByFile(fileId)
}
