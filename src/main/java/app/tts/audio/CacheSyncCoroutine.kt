/*
 * Purges read-aloud data past a day limit. TextContentRemoveJob picks the expired text rows, each
 * row's linked data is cleared in turn, and TextContentUpdateJob runs once with the same limit
 * after the loop. All repositories come from the one state object, and every job runs on the IO
 * dispatcher.
 */
package app.tts.audio

import app.data.DeleteBoundingBoxJob
import app.data.DeleteCachedAudioByFileJob
import app.data.DeleteRecentFileJob
import app.data.TextContentFetchJob
import app.data.TextContentRemoveJob
import app.data.TextContentUpdateJob
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.storage.DeleteAllTtsDataForFileUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes a file's read-aloud data: for each of its text rows the translations, the audio rows
 * with their stored files and the bounding boxes, then the text rows.
 */
suspend fun cacheSyncCoroutine(
    state: DeleteAllTtsDataForFileUseCase,
    limitDays: Int
) {

    val cachedAudioRepository = state.cachedAudioRepository
    val textContentRepository = state.textContentRepository
    val audioDao = state.translatedTextRepository

    // The cast checks only that the result is a List; each element's type is checked when that
    // item is read.
    @Suppress("UNCHECKED_CAST")
    val expiredList = withContext(Dispatchers.IO) {
        TextContentRemoveJob(textContentRepository , limitDays)
    } as List<TextContent>

    for(item in expiredList){

         // The item's translations go before its audio rows.
         withContext(Dispatchers.IO) {
             TextContentFetchJob(audioDao, item.textId)
         }

        @Suppress("UNCHECKED_CAST")
        val files =  withContext(Dispatchers.IO,
            DeleteCachedAudioByFileJob(cachedAudioRepository , item.textId)
        ) as List<CachedAudio>
        // Files named by the returned audio rows are deleted, and paths already gone from disk are
        // skipped.
        files.forEach {
            val file = File(it.audioPath)
            if(file.exists()) {
                state.deleteInternalFileUseCase.delete(file)
            }
        }
        withContext(Dispatchers.IO,
            DeleteRecentFileJob(cachedAudioRepository , item.textId)
        )
        withContext(Dispatchers.IO,
            DeleteBoundingBoxJob(state.boundingBoxRepository , item.textId)
        )
    }

    // This runs only after every expired row has been handled.
    withContext(Dispatchers.IO) {
        TextContentUpdateJob(textContentRepository , limitDays)
    }
}
