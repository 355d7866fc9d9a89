package app.data

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import textquery.TextQueryAction

/**
 * Deletes rows matching name through recentFileDao with kind 11. Any result is discarded.
 */
class DeletePdfByNameJob(
    val store: RecentFileStore,
    val name: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.recentFileDao
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Ge.a_2.x(dao.__db, TextQueryAction(name, 11), continuation, false, true)
        }
    }
}
