/*
 * Runs QueryAction, built from the id and the constant 3, on the bounding-box dao's database,
 * read-only and outside a transaction. BoundingBoxStore.getBoundingBoxes casts the result to a
 * list.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

class DeleteCachedAudioJob(
    val store: BoundingBoxStore,
    val id: Long
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.boundingBoxDao
        return performSuspending(dao.__db, true, false, QueryAction(id, 3))
    }
}
