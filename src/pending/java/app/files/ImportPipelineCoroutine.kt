package app.files

import app.chat.tasks.CacheExpiryTask
import app.data.AllFileStore
import app.data.ClearPdfBookmarksJob
import app.data.DeleteFileJob
import app.data.DeletePdfByNameJob
import app.data.FavouriteFileRepository
import app.data.FetchPdfDetailJob
import app.data.FolderPickerBinder
import app.data.PdfBookmarkRepository
import app.data.RecentFileStore
import app.navigation.ChatDependencies
import app.settings.ComponentAdapter
import app.tts.audio.CacheSyncCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ResultLogger
import permission.CheckReadWritePermissionUseCase
import state.ChatState
import storage.ArgPair
import java.io.File

suspend fun LocalProvider.importPipelineCoroutine(filePath: String) {
    val file = File(filePath)
    // True when the file was already gone before this call
    val missing = !file.exists()
    if (file.exists()) {
        file.delete()
    }
    (permissionUseCase as CheckReadWritePermissionUseCase).getFolderId(filePath)?.let { folderId ->
        val dependencies = chatDependencies as ChatDependencies
        val id = folderId.toLong()
        val fileSize = file.length()
        withContext(Dispatchers.IO) {
            // A file that was already missing forces a full stats refresh, since there is no known
            // file to subtract from the totals.
            dependencies.folderSyncCoroutine(id, missing, fileSize)
        }

        // These folder steps run one after another, each waiting for the previous to finish.
        withContext(Dispatchers.IO) {
            (componentAdapter as ComponentAdapter).CacheExpiryTask(folderId)
        }

        withContext(Dispatchers.IO) {
            (chatState as ChatState).CacheSyncCoroutine(folderId)
        }

        val count = withContext(Dispatchers.IO) {
            (folderPickerBinder as FolderPickerBinder).FetchPdfDetailJob(folderId)
        }
        ResultLogger.log(count)
    }

    (argPair as ArgPair).removeByPath(filePath)
    (favouriteFileRepository as FavouriteFileRepository).remove(filePath)
    withContext(Dispatchers.IO) {
        (recentFileStore as RecentFileStore).DeletePdfByNameJob(filePath)
    }
    withContext(Dispatchers.IO) {
        (pdfBookmarkRepository as PdfBookmarkRepository).ClearPdfBookmarksJob(filePath)
    }
    withContext(Dispatchers.IO) {
        (allFileStore as AllFileStore).DeleteFileJob(filePath)
    }
}
