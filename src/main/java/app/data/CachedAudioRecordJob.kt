/*
 * Sends count to UpdateAudioPriority first, ahead of name, key and timestamp, inside a writable
 * Room transaction, and drops the result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.UpdateAudioPriority

internal suspend fun CachedAudioRecordJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, count: Int) {
    val dao = repository.cachedAudioDao
    performSuspending(dao.__db, false, true, UpdateAudioPriority(count, name, key, timestamp))
}
