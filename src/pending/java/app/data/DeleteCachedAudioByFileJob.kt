package app.data

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

/**
 * Deletes cached audio for the given id with kind 5 and returns the call's result.
 */
class DeleteCachedAudioByFileJob(
    val store: CachedAudioStore,
    val id: Long
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.cachedAudioDao
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, QueryAction(id, 5), continuation, true, false)
        }
    }
}
