package app.data

import app.db.dao.AudioPdfTextQuery

/**
 * Result is discarded; jobs without a return value pass false, true.
 */
internal suspend fun TextContentUpdateJob(repository: TextContentRepository, kind: Int) {
    val dao = repository.textContentDao
    AnalyticsLogger.execute(dao.database, AudioPdfTextQuery(kind, 6), false, true)
}
