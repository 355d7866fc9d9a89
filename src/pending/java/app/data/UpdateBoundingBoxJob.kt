package app.data

import app.data.entity.BoundingBoxData
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda

/**
 * Writes boundingBox through boundingBoxDao, choosing the branch with selector 12 of
 * SwitchingLambda.
 */
class UpdateBoundingBoxJob(
    val store: BoundingBoxStore,
    val boundingBox: BoundingBoxData
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.boundingBoxDao
        // Returns the result directly or suspends until the continuation is resumed.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, SwitchingLambda(12, dao, boundingBox), continuation, false, true)
        }
    }
}
