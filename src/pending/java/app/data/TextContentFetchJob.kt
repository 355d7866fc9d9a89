package app.data

import app.db.queries.QueryAction

/**
 * Takes an AudioDao, not a TextContentRepository, and uses its textDao.
 */
internal suspend fun TextContentFetchJob(repository: AudioDao, id: Long) {
    val dao = repository.textDao
    AnalyticsLogger.execute(dao.database, QueryAction(id, 16), false, true)
}
