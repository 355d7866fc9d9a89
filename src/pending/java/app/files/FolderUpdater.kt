package app.files

import app.data.UpdateRecentFileJob
import app.records.FolderUpdateRecord
import app.settings.CheckFileTypeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderUpdater(
    private val holder: CheckFileTypeUseCase,
    private val record: FolderUpdateRecord
) {
    /**
     * The store is read on the caller's dispatcher; only the job itself runs on IO.
     */
    suspend fun update() {
        val recentFileStore = holder.recentFileStore

        withContext(Dispatchers.IO) {
            UpdateRecentFileJob(recentFileStore, record)
        }
    }
}
