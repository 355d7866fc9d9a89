/*
 * Runs an update of a recent-file record against the holder's store on the IO dispatcher.
 */
package app.files

import app.data.UpdateRecentFileJob
import app.db.entity.DbRecent
import app.settings.UpdateRecentFileUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderUpdater(
    private val holder: UpdateRecentFileUseCase,
    private val record: DbRecent
) {
    suspend fun update() {
        val recentFileStore = holder.recentFileStore

        // The job object is the block run on the IO dispatcher, and its result is discarded.
        withContext(Dispatchers.IO, UpdateRecentFileJob(recentFileStore, record))
    }
}
