/*
 * Returns the stored new-file entries whose resolved path still exists on disk, and removes
 * records for paths that no longer exist.
 */
package app.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.db.entity.NewFileEntity as FileEntry
import java.io.File

suspend fun GetNewFilesUseCase.existingFilesCoroutine(): MutableList<FileEntry> {
    val allFiles = withContext(Dispatchers.IO) {
        newFileRepository.getAll()
    }
    val result = mutableListOf<FileEntry>()
    for (file in allFiles) {
        val displayName = getFilePathAgainstFileIDUseCase.fetchAsync(file.fileID.toInt())
        // Entries whose path cannot be resolved are skipped and kept in storage.
        if (displayName != null) {
            if (File(displayName).exists()) {
                result.add(file)
            } else {
                // The entry is left out of the result.
                removedFileUseCase.removeByPath(displayName)
            }
        }
    }
    return result
}
