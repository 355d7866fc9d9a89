package app.data

import app.db.dao.UpdateAudioField

/**
 * Identical to CachedAudioReplaceJob except that UpdateAudioField gets 0 instead of 1.
 */
internal suspend fun CachedAudioInsertJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, value: String) {
    val dao = repository.cachedAudioDao
    AnalyticsLogger.execute(dao.database, UpdateAudioField(0, value, timestamp, name, key), false, true)
}
