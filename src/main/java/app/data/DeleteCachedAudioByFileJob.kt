/*
 * Runs QueryAction, built from the id and the constant 5, on the cached-audio dao's database,
 * read-only and outside a transaction, and returns its result untyped.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

class DeleteCachedAudioByFileJob(
    val store: CachedAudioRepository,
    val id: Long
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.cachedAudioDao
        return performSuspending(dao.__db, true, false, QueryAction(id, 5))
    }
}
