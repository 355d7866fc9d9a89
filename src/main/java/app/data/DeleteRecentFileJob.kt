/*
 * Runs QueryAction, built from the id and the constant 4, on the cached-audio dao's database in a
 * writable Room transaction, and discards any result.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

class DeleteRecentFileJob(
    val store: CachedAudioRepository,
    val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.cachedAudioDao
        performSuspending(dao.__db, false, true, QueryAction(id, 4))
    }
}
