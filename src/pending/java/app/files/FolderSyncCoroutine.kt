package app.files

import app.data.CacheWarmupTask
import app.data.DataStore
import app.data.FolderRepository
import app.data.SuspendAction
import app.navigation.ChatDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When forceRefresh is false, each loaded folder loses one file and requestedLength bytes from its
 * totals, stamped with the current time.
 */
suspend fun ChatDependencies.folderSyncCoroutine(id: Long, forceRefresh: Boolean, requestedLength: Long) {
    val dataStore = first as DataStore
    // The ids are collected before SuspendAction runs on the same store, so later changes by that
    // step do not alter which folders are visited.
    val ids = withContext(Dispatchers.IO) { CacheWarmupTask(dataStore, id) }
    withContext(Dispatchers.IO) { SuspendAction(dataStore, id) }
    ids.forEach { entryId ->
        val folderEntry = (second as FolderRepository).loadFolder(entryId)
        // Ids whose folder no longer loads are skipped without any update.
        if (folderEntry != null) {
            if (forceRefresh) {
                // A forced refresh recomputes stats from scratch instead of adjusting counts, so
                // the stored totals are not used.
                val statsDependencies = third as ChatDependencies
                withContext(Dispatchers.IO) { FolderStatsCollector(statsDependencies, folderEntry.id) }
            } else {
                (second as FolderRepository).updateFolderRange(folderEntry.id, folderEntry.fileCount - 1L, folderEntry.totalSize - requestedLength, System.currentTimeMillis())
            }
        }
    }
}
