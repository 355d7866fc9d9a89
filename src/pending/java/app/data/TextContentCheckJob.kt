package app.data

import app.db.dao.TranslatedTextAction

/**
 * Same as TextContentLookupJob except that TranslatedTextAction gets 2 instead of 1.
 */
internal suspend fun TextContentCheckJob(repository: AudioDao, id: Long, name: String): Any? {
    val dao = repository.textDao
    return AnalyticsLogger.execute(dao.database, TranslatedTextAction(id, name, 2), true, false)
}
