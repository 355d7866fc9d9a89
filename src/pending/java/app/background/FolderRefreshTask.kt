package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderRefreshTask(private val source: FolderSource, private val owner: TranslateUseCase) {

    suspend fun run() {
        // Start and finish callbacks run on Main; the load between them runs on IO, so finish
        // follows loading.
        withContext(Dispatchers.Main) { onRefreshStarted(source) }
        withContext(Dispatchers.IO) {
            FileInfoLoader(owner = owner).load()
        }
        withContext(Dispatchers.Main) { onRefreshFinished(source) }
    }
}
