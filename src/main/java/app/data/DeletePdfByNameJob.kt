/*
 * Runs a dao call for one path on the recent-file dao's database in a writable Room transaction.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

class DeletePdfByNameJob(
    val store: RecentFileStore,
    val name: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.recentFileDao
        // deleteByPath(name) is called before performSuspending starts, and its return value is
        // the block that performSuspending runs.
        performSuspending(dao.__db, false, true, dao.deleteByPath(name))
    }
}
