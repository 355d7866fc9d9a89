/*
 * Writes value for the entry keyed by timestamp, name and key in a writable Room transaction,
 * passing 0 as UpdateAudioField's first argument, and returns nothing.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.UpdateAudioField

internal suspend fun CachedAudioInsertJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, value: String) {
    val dao = repository.cachedAudioDao
    performSuspending(dao.__db, false, true, UpdateAudioField(0, value, timestamp, name, key))
}
