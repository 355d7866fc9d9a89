package app.data

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda
import model.RecentFile

/**
 * Writes recentFile through recentFileDao, choosing selector 22 of SwitchingLambda. Any result is
 * discarded.
 */
class UpdateRecentFileJob(
    val store: RecentFileStore,
    val recentFile: RecentFile
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.recentFileDao
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Ge.a_2.x(dao.__db, SwitchingLambda(22, dao, recentFile), continuation, false, true)
        }
    }
}
