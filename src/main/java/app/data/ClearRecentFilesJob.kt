/*
 * Runs the dao's selectAll block on a read-only Room connection, outside a transaction, and
 * returns its result untyped.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class ClearRecentFilesJob(
    val store: RecentFileStore
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = store.recentFileDao
        return performSuspending(dao.__db, true, false, dao.selectAll)
    }
}
