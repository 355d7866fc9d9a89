package app.data

import app.db.dao.AudioPdfTextQuery

/**
 * Returns the execute result; result-returning jobs here pass true, false as flags.
 */
internal suspend fun CachedAudioClearJob(repository: CachedAudioRepository): Any? {
    val dao = repository.cachedAudioDao
    return AnalyticsLogger.execute(dao.database, AudioPdfTextQuery(5, 1), true, false)
}
