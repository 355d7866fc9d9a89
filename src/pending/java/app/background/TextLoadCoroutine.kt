package app.background

import app.files.FileEntryCollector
import app.fragment.support.HistoryInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TextLoadCoroutine(
    private val owner: FolderViewModel,
    private val loader: HistoryInterface?,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { prepareFolderLoad(loader) }
        // The detail is refreshed before it is read, so the collection below works from current
        // data.
        owner.refreshFolderDetail()
        val detail = owner.folderDetail
        // With no folder detail the file list is left unchanged, but the loading indicator is
        // still hidden.
        if (detail != null) {
            val useCase = owner.filesOfFolderUseCase
            val collected = withContext(Dispatchers.IO) { FileEntryCollector(useCase, detail).run() }
            owner.files = collected
        }
        withContext(Dispatchers.Main) { hideFolderLoading(loader) }
    }
}
