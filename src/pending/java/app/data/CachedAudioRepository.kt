package app.data

import app.db.dao.CachedAudioDao
import app.db.dao.CachedAudioStatusUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedAudioRepository(val cachedAudioDao: CachedAudioDao) {
    /**
     * Unlike the top-level jobs, this function switches to Dispatchers.IO itself, so callers may
     * invoke it from the main thread.
     */
    suspend fun insertAudio(timestamp: Long, name: String, key: String, value: String, count: Int) {
        withContext(Dispatchers.IO) {
            val dao = cachedAudioDao
            // CachedAudioStatusUpdate takes count first, reversing the parameter order of
            // insertAudio.
            AnalyticsLogger.execute(dao.database, CachedAudioStatusUpdate(count, value, timestamp, name, key), false, true)
        }
    }
}
