/*
 * Reloads a folder's file list for FolderViewModel, with loading callbacks on the Main dispatcher
 * around the work and the entries collected on the IO dispatcher.
 */
package app.background

import app.files.collectFileEntries
import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TextLoadCoroutine(
    private val owner: FolderViewModel,
    private val loader: LoadingCallback?,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { loader?.onLoadingStarted() }
        owner.refreshFolderDetail()
        val detail = owner.folderDetail
        // When no folder detail is available, the existing files stay unchanged.
        if (detail != null) {
            val useCase = owner.getFilesOfFolderUseCase
            val collected = withContext(Dispatchers.IO) { collectFileEntries(useCase, detail) }
            owner.files = collected
        }
        withContext(Dispatchers.Main) { loader?.onLoadingFinished() }
    }
}
