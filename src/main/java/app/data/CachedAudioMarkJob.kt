/*
 * Runs a writable Room transaction on the cached-audio database for the entry keyed by timestamp,
 * name and key, with the fixed argument 1.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.CachedAudioAction

internal suspend fun CachedAudioMarkJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String) {
    val dao = repository.cachedAudioDao
    performSuspending(dao.__db, false, true, CachedAudioAction(timestamp, name, key, 1))
}
