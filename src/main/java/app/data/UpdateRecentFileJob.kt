/*
 * Runs SwitchingLambda with the constant 22, the recent-file dao and the DbRecent in a writable
 * Room transaction. RecentFileStore.update starts it on Dispatchers.IO and gets no value back.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda
import app.db.entity.DbRecent

class UpdateRecentFileJob(
    val store: RecentFileStore,
    val recentFile: DbRecent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.recentFileDao
        performSuspending(dao.__db, false, true, SwitchingLambda(22, dao, recentFile))
    }
}
