/*
 * After a file is removed from its folders, updates each affected folder, either by recomputing
 * its stats or by lowering its counts.
 */
package app.files

import app.folder.RemoveFileFromFolderUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoveFileFromFolderUseCase.folderSyncCoroutine(id: Long, forceRefresh: Boolean, requestedLength: Long) {
    val dataStore = folderFilesRepository
    // Ids are read before deleteByFile removes the links they come from.
    val ids = withContext(Dispatchers.IO) { dataStore.getFolderIds(id) }
    withContext(Dispatchers.IO) { dataStore.deleteByFile(id) }
    ids.forEach { entryId ->
        val folderEntry = folderRepository.getFolderById(entryId)
        // Ids with no folder record are skipped.
        if (folderEntry != null) {
            if (forceRefresh) {
                val statsDependencies = updateFolderStatsUseCase
                withContext(Dispatchers.IO) { FolderStatsCollector(statsDependencies, folderEntry.id).collect() }
            } else {
                // For example, a folder with 5 files and 900 bytes and a requestedLength of 300
                // becomes 4 files and 600 bytes.
                folderRepository.updateFirstAndLastPage(folderEntry.id, folderEntry.totalFiles - 1L, folderEntry.totalSize - requestedLength, System.currentTimeMillis())
            }
        }
    }
}
