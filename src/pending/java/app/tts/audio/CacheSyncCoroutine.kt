package app.tts.audio

import app.data.DeleteBoundingBoxJob
import app.data.DeleteCachedAudioByFileJob
import app.data.DeleteRecentFileJob
import app.data.TextContentFetchJob
import app.data.TextContentRemoveJob
import app.data.TextContentUpdateJob
import app.state.ChatState
import app.storage.StoredFileCleanupJob
import Ef.n_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each expired item's audio rows, stored files and bounding boxes are removed before the final
 * update runs, and the update uses the same limitDays as the removal.
 */
suspend fun cacheSyncCoroutine(
    state: ChatState,
    limitDays: Int
) {

    val cachedAudioRepository = state.cachedAudioRepository
    val textContentRepository = state.textContentRepository
    val audioDao = state.audioDao

    val expiredList = withContext(Dispatchers.IO) {
        TextContentRemoveJob(textContentRepository , limitDays)
    }

    for(item in expiredList){

         // The result is discarded, so this step only runs the fetch for the item before its audio
         // rows are deleted.
         withContext(Dispatchers.IO) {
             TextContentFetchJob(audioDao, item.pdfId)
         }

        val files =  withContext(Dispatchers.IO) {
            DeleteCachedAudioByFileJob(cachedAudioRepository , item.pdfId)
        }
        // Entries whose file is already gone are skipped, so no cleanup is done for them.
        files.forEach {
            val file = File(it.audioPath)
            if(file.exists()) {
                StoredFileCleanupJob(
                    state.settings,
                    n_2.i(file),
                    n_2.h(file)
                )
            }
        }
        withContext(Dispatchers.IO) {
            DeleteRecentFileJob(cachedAudioRepository , item.pdfId)
        }
        withContext(Dispatchers.IO) {
            DeleteBoundingBoxJob(state.boundingBoxStore , item.pdfId)
        }
    }

    withContext(Dispatchers.IO) {
        TextContentUpdateJob(textContentRepository , limitDays)
    }
}
