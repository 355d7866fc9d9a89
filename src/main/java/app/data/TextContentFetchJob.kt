/*
 * Runs a writable, transactional Room call on the text DAO's database with id and the fixed
 * argument 16, and drops the result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.queries.QueryAction

internal suspend fun TextContentFetchJob(repository: AudioDao, id: Long) {
    val dao = repository.textDao
    performSuspending(dao.__db, false, true, QueryAction(id, 16))
}
