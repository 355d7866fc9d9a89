package app.data

import app.db.queries.QueryAction

/**
 * Same QueryAction shape as the fetch job, with 15 instead of 16.
 */
internal suspend fun TextContentDeleteJob(repository: TextContentRepository, id: Long): Any? {
    val dao = repository.textContentDao
    return AnalyticsLogger.execute(dao.database, QueryAction(id, 15), true, false)
}
