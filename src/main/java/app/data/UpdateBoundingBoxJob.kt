/*
 * Hands the constant 12, the bounding-box dao and the box to SwitchingLambda and runs it in a
 * writable Room transaction. BoundingBoxStore.insert casts the returned value to Long.
 */
package app.data

import androidx.room.util.performSuspending
import app.data.entity.BoundingBoxData
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda

class UpdateBoundingBoxJob(
    val store: BoundingBoxStore,
    val boundingBox: BoundingBoxData
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.boundingBoxDao
        return performSuspending(dao.__db, false, true, SwitchingLambda(12, dao, boundingBox))
    }
}
