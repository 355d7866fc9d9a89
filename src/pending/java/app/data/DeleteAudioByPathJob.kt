package app.data

import app.db.dao.CachedAudioAction
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Passes id, path and name together to CachedAudioAction kind 0, with the flag pair true, false.
 */
class DeleteAudioByPathJob(
    val store: CachedAudioStore,
    val id: Long,
    val path: String,
    val name: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.cachedAudioDao
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, CachedAudioAction(id, path, name, 0), continuation, true, false)
        }
    }
}
