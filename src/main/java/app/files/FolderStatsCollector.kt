/*
 * Recomputes a folder's file count and total size from the files on disk and overwrites the stored
 * totals. It loads the file ids linked to the folder on the IO dispatcher. Each id is resolved to
 * a path, and only paths that exist on disk add to the count and size.
 */
package app.files

import app.folder.UpdateFolderStatsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FolderStatsCollector(private val useCasesHolder: UpdateFolderStatsUseCase, private val folderId: Long) {
    suspend fun collect(): Unit? {
        val folderRepository = useCasesHolder.folderRepository
        val dataStore = useCasesHolder.folderFilesRepository
        val componentAdapter = useCasesHolder.getFilePathAgainstFileIDUseCase

        // Returns null, with nothing written, when the folder is missing.
        val folderRecord = folderRepository.getFolderById(folderId) ?: return null
        var fileCount = 0L
        var fileSize = 0L

        val filePaths = withContext(Dispatchers.IO) {
            dataStore.getFileIds(folderId)
        }
        filePaths.forEach { path ->
            val filePath = componentAdapter.fetchAsync(path.toInt())
            if (filePath != null) {
                val file = File(filePath)
                // Ids with no path, or whose file has been removed, are left out, so three ids
                // with one unresolved and one deleted give a count of 1.
                if (file.exists()) {
                    fileSize += file.length()
                    fileCount++
                }
            }
        }
        // The totals are replaced here, not added to.
        folderRepository.updateFirstAndLastPage(folderRecord.id, fileCount, fileSize, System.currentTimeMillis())
        return Unit
    }
}
