package app.data

import app.db.dao.UpdateAudioField

/**
 * Identical to CachedAudioInsertJob except that UpdateAudioField gets 1 instead of 0.
 */
internal suspend fun CachedAudioReplaceJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, value: String) {
    val dao = repository.cachedAudioDao
    AnalyticsLogger.execute(dao.database, UpdateAudioField(1, value, timestamp, name, key), false, true)
}
