package app.files

import android.util.Log
import app.deletion.DeleteFileUseCase
import app.tts.audio.cacheSyncCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Deletes the file from disk and every record the app keeps about it. */
suspend fun DeleteFileUseCase.importPipelineCoroutine(filePath: String) {
    val file = File(filePath)
    // Read before the delete below, which leaves a length of 0
    val fileSize = file.length()
    // True when the file was already gone before this call
    val missing = !file.exists()
    if (file.exists()) {
        file.delete()
    }
    getFileIDAgainstFilePathUseCase.findFileId(filePath)?.let { folderId ->
        val dependencies = deleteFileFromFolderUseCase
        val id = folderId.toLong()
        withContext(Dispatchers.IO) {
            // A file that was already missing forces a full stats refresh, since there is no known
            // file to subtract from the totals.
            dependencies.folderSyncCoroutine(id, missing, fileSize)
        }

        // These folder steps run one after another, each waiting for the previous to finish.
        withContext(Dispatchers.IO) {
            deleteChatSessionAgainstFileUseCase.chatFileRepository.clearExpired(id)
        }

        withContext(Dispatchers.IO) {
            cacheSyncCoroutine(deleteAllTtsDataForFileUseCase, folderId)
        }

        val count = withContext(Dispatchers.IO) {
            pdfDetailRepository.delete(folderId)
        }
        Log.d("tag", "$count")
    }

    removedFileNewFileDataBaseUseCase.removeByPath(filePath)
    favouriteFilesRepository.remove(filePath)
    withContext(Dispatchers.IO) {
        recentFilesRepository.removePDFs(filePath)
    }
    withContext(Dispatchers.IO) {
        bookmarkPagesRepository.deleteBookmarkPagesForPdf(filePath)
    }
    withContext(Dispatchers.IO) {
        allFilesRepository.delete(filePath)
    }
}
