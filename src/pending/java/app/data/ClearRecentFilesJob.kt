package app.data

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import plainquery.PlainQueryAction

/**
 * Clears the recent files through recentFileDao with PlainQueryAction kind 11, taking no
 * arguments.
 */
class ClearRecentFilesJob(
    val store: RecentFileStore
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.recentFileDao
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, PlainQueryAction(11), continuation, true, false)
        }
    }
}
