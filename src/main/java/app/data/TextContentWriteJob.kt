/*
 * Writes request through SwitchingLambda with 23 and the sentence DAO in a writable Room
 * transaction; the repository casts the result to Long.
 */
package app.data

import androidx.room.util.performSuspending
import app.data.entity.TextContent
import app.navigation.SwitchingLambda

internal suspend fun TextContentWriteJob(repository: TextContentRepository, request: TextContent): Any? {
    val dao = repository.textContentDao
    return performSuspending(dao.__db, false, true, SwitchingLambda(23, dao, request))
}
