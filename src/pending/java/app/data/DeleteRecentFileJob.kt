package app.data

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

/**
 * Deletes by id through cachedAudioDao with kind 4. Any result is discarded.
 */
class DeleteRecentFileJob(
    val store: CachedAudioStore,
    val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.cachedAudioDao
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Ge.a_2.x(dao.__db, QueryAction(id, 4), continuation, false, true)
        }
    }
}
