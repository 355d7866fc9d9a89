/*
 * Reads by id through QueryAction with the fixed argument 15, read-only and outside a transaction;
 * the repository casts the result to TextContent?.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.queries.QueryAction

internal suspend fun TextContentDeleteJob(repository: TextContentRepository, id: Long): Any? {
    val dao = repository.textContentDao
    return performSuspending(dao.__db, true, false, QueryAction(id, 15))
}
