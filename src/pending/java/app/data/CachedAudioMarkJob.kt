package app.data

import app.db.dao.CachedAudioAction

/**
 * CachedAudioAction takes timestamp first and a fixed last argument of 1.
 */
internal suspend fun CachedAudioMarkJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String) {
    val dao = repository.cachedAudioDao
    AnalyticsLogger.execute(dao.database, CachedAudioAction(timestamp, name, key, 1), false, true)
}
