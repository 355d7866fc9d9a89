/*
 * Runs QueryAction, built from this id and the constant 2, on the bounding-box dao's database in a
 * writable Room transaction, and drops whatever it returns.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.db.queries.QueryAction

class DeleteBoundingBoxJob(
    val store: BoundingBoxStore,
    val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.boundingBoxDao
        performSuspending(dao.__db, false, true, QueryAction(id, 2))
    }
}
