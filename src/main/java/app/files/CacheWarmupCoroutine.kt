/*
 * Removes a folder in two IO steps: first its folder-file links, then the folder record itself.
 */
package app.files

import app.domain.common.DeleteFolderUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeleteFolderUseCase.cacheWarmupCoroutine(folderId: Long) {
    withContext(Dispatchers.IO) {
        folderFilesRepository.deleteByFolder(folderId)
    }

    withContext(Dispatchers.IO) {
        folderRepository.deleteFolder(folderId)
    }
}
