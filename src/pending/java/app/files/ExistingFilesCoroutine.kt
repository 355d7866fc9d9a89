package app.files

import app.data.NewFileLoadTask
import app.data.NewFileRepository
import app.navigation.ChatDependencies
import app.settings.ComponentAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.FileEntry
import storage.ArgPair
import java.io.File

/**
 * Keeps only entries whose resolved path exists on disk. An entry whose name cannot be resolved is
 * dropped without any cleanup.
 */
suspend fun ChatDependencies.existingFilesCoroutine(): MutableList<FileEntry> {
    val allFiles = withContext(Dispatchers.IO) {
        (first as NewFileRepository).NewFileLoadTask()
    }
    val result = mutableListOf<FileEntry>()
    for (file in allFiles) {
        val displayName = (second as ComponentAdapter).fetchAsync(file.fileId.toInt())
        if (displayName != null) {
            if (File(displayName).exists()) {
                result.add(file)
            } else {
                (third as ArgPair).removeByPath(displayName)
            }
        }
    }
    return result
}
