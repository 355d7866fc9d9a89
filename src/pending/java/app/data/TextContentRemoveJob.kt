package app.data

import app.db.dao.AudioPdfTextQuery

/**
 * Same AudioPdfTextQuery as the update job, with second argument 5 instead of 6.
 */
internal suspend fun TextContentRemoveJob(repository: TextContentRepository, kind: Int): Any? {
    val dao = repository.textContentDao
    return AnalyticsLogger.execute(dao.database, AudioPdfTextQuery(kind, 5), true, false)
}
