/*
 * Runs a read-only Room query on the cached-audio database, outside a transaction, and returns its
 * untyped result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery

internal suspend fun CachedAudioClearJob(repository: CachedAudioRepository): Any? {
    val dao = repository.cachedAudioDao
    return performSuspending(dao.__db, true, false, AudioPdfTextQuery(5, 1))
}
