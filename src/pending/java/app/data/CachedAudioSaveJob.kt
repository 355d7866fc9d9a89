package app.data

import app.data.entity.CachedAudio
import app.navigation.SwitchingLambda

/**
 * Returns the execute result; the same SwitchingLambda is used with 23 and the text DAO.
 */
internal suspend fun CachedAudioSaveJob(repository: CachedAudioRepository, request: CachedAudio): Any? {
    val dao = repository.cachedAudioDao
    return AnalyticsLogger.execute(dao.database, SwitchingLambda(13, dao, request), false, true)
}
