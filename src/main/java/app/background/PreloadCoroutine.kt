package app.background

import app.files.cacheWarmupCoroutine
import callbacks.AllFilesCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreloadCoroutine(
    private val store: ChatFileUseCase,
    private val folderId: Long,
    private val document: AllFilesCallbacks,
) {
    suspend fun run() {
        // The loading indicator is shown on the main thread before the IO warmup starts and hidden
        // only after it returns.
        withContext(Dispatchers.Main) { document.updateEmptyState() }
        val holder = store.deleteFolderUseCase
        // The warmup runs on the IO dispatcher with the holder read beforehand and the folder id.
        withContext(Dispatchers.IO) { holder.cacheWarmupCoroutine(folderId) }
        withContext(Dispatchers.Main) { document.checkStoragePermission() }
    }
}
