/*
 * Wraps a folder reload with loading callbacks, calling them on the main thread around IO work.
 */
package app.background

import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderRefreshTask(private val source: LoadingCallback, private val owner: TranslateUseCase) {

    suspend fun run() {
        withContext(Dispatchers.Main) { source.onLoadingStarted() }
        withContext(Dispatchers.IO) {
            // The Boolean that load returns is ignored.
            FileInfoLoader(owner = owner).load()
        }
        withContext(Dispatchers.Main) { source.onLoadingFinished() }
    }
}
