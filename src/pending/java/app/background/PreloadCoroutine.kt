package app.background

import allfiles.support.AllFilesUiCallbacks
import allfiles.support.FileRequest
import app.files.CacheWarmupCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreloadCoroutine(
    private val store: ChatFileUseCase,
    private val request: FileRequest,
    private val document: AllFilesUiCallbacks,
) {
    suspend fun run() {
        // The loading indicator is shown on the main thread before the IO warmup starts and hidden
        // only after it returns.
        withContext(Dispatchers.Main) { showLoading(document) }
        val holder = store.holder
        // The warmup runs on the IO dispatcher with the holder read beforehand and the request
        // timestamp.
        withContext(Dispatchers.IO) { CacheWarmupCoroutine(holder, request.timestamp).run() }
        withContext(Dispatchers.Main) { hideLoading(document) }
    }
}
