package app.data

import app.db.dao.UpdateAudioPriority

/**
 * UpdateAudioPriority takes count first, then name, key and timestamp, unlike the parameter order.
 */
internal suspend fun CachedAudioRecordJob(repository: CachedAudioRepository, timestamp: Long, name: String, key: String, count: Int) {
    val dao = repository.cachedAudioDao
    AnalyticsLogger.execute(dao.database, UpdateAudioPriority(count, name, key, timestamp), false, true)
}
