/*
 * Runs a writable Room call in a transaction on the folder DAO's database with the given id, and
 * drops any result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.queries.QueryAction

internal suspend fun CachedAudioCountJob(repository: ChatFileRepository, id: Long) {
    val dao = repository.folderDao
    performSuspending(dao.__db, false, true, QueryAction(id, 7))
}
