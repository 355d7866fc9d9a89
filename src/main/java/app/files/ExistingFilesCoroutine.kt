package app.files

import app.data.NewFileLoadTask
import app.data.NewFileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.db.entity.NewFileEntity
import java.io.File

/**
 * Keeps only entries whose resolved path exists on disk. An entry whose name cannot be resolved is
 * dropped without any cleanup.
 */
suspend fun GetNewFilesUseCase.existingFilesCoroutine(): MutableList<NewFileEntity> {
    val allFiles = withContext(Dispatchers.IO) {
        NewFileLoadTask(newFileRepository)()
    }
    val result = mutableListOf<NewFileEntity>()
    for (file in allFiles) {
        val displayName = getFilePathAgainstFileIDUseCase.getFilePath(file.fileID.toInt())
        if (displayName != null) {
            if (File(displayName).exists()) {
                result.add(file)
            } else {
                removedFileUseCase.removeByPath(displayName)
            }
        }
    }
    return result
}
