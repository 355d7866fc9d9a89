/*
 * Makes the same call as the insert job, except that UpdateAudioField gets 1 as its first
 * argument; value is written in a writable Room transaction.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.UpdateAudioField

internal suspend fun CachedAudioReplaceJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, value: String) {
    val dao = repository.cachedAudioDao
    performSuspending(dao.__db, false, true, UpdateAudioField(1, value, timestamp, name, key))
}
