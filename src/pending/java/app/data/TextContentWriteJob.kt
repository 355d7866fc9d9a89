package app.data

import app.data.entity.TextContent
import app.navigation.SwitchingLambda

/**
 * The request goes to SwitchingLambda with 23; the cached-audio save job uses 13.
 */
internal suspend fun TextContentWriteJob(repository: TextContentRepository, request: TextContent): Any? {
    val dao = repository.textContentDao
    return AnalyticsLogger.execute(dao.database, SwitchingLambda(23, dao, request), false, true)
}
