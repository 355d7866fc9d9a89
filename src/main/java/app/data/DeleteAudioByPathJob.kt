/*
 * Builds a CachedAudioAction from the id, path, name and a literal 0, then runs it through
 * performSuspending on the cached-audio dao's database, read-only and outside a transaction.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.CachedAudioAction
import kotlinx.coroutines.CoroutineScope

class DeleteAudioByPathJob(
    val store: CachedAudioRepository,
    val id: Long,
    val path: String,
    val name: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.cachedAudioDao
        return performSuspending(dao.__db, true, false, CachedAudioAction(id, path, name, 0))
    }
}
