package app.data

import app.db.queries.QueryAction

/**
 * Despite the name, this job uses the folder DAO of a ChatFileRepository.
 */
internal suspend fun CachedAudioCountJob(repository: ChatFileRepository, id: Long) {
    val dao = repository.folderDao
    AnalyticsLogger.execute(dao.database, QueryAction(id, 7), false, true)
}
