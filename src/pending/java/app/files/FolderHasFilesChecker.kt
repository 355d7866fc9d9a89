package app.files

import app.data.FolderFilesExistUseCase
import app.permissions.CheckReadWritePermissionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderHasFilesChecker(
    private val holder: CheckReadWritePermissionUseCase,
    private val folderId: Int
) {
    suspend fun hasFiles(): Boolean {
        val dataStore = holder.dataStore

        val files = withContext(Dispatchers.IO) {
            FolderFilesExistUseCase(dataStore, folderId.toLong())
        }
        // True when the IO lookup returns at least one entry for this folder; an empty result
        // gives false.
        return files.isNotEmpty()
    }
}
