package app.data

import app.db.dao.FolderDao
import chat.ChatFileEntity

/** The chat session kept for each file (table chatFile). */
class ChatFileRepository(val folderDao: FolderDao) {
    /**
     * Rows tie a file id to a chat session id; the lookups below go from either one to the other.
     */
    suspend fun insert(chatFile: ChatFileEntity) = folderDao.insert(chatFile)
    /** The session stored for this file id, or null. */
    suspend fun findByPageCount(fileId: Long) = folderDao.getByFileId(fileId)
    /** Removes the sessions of this file id. */
    suspend fun clearExpired(fileId: Long) = CachedAudioCountJob(this, fileId)
    /** Removes the rows of this session id. */
    suspend fun deleteByKey(sessionId: String) = folderDao.deleteBySessionId(sessionId)
    /** The file id kept for this session id, or null. */
    suspend fun findFileId(sessionId: String) = folderDao.getFileIdBySessionId(sessionId)
}
