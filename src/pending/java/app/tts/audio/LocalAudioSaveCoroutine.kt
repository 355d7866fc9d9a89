/*
 * Synthesizes speech on the device through the combiner and stores it as cached audio, writing an
 * in-progress status row first and then one final row per outcome. A locale-required result, a
 * failure, or a missing or empty file each end with their own status. A usable file is copied into
 * the cache and its path recorded before the completed status. Rows here are keyed on item.pdfId,
 * with text passed before voice.
 */
package app.tts.audio

import app.data.CachedAudioInsertJob
import app.data.entity.TextContent
import app.storage.SaveFileToCacheJob
import app.tts.AudioDownloader
import app.tts.local.LocalAudioFailure
import app.tts.local.LocalAudioSuccess
import app.tts.local.LocalLocaleRequired
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun localAudioSaveCoroutine(
    item: TextContent,
    audioDownloader: AudioDownloader,
    textPayload : String,
    text: String,
    voice: String
) {
    val cachedAudioRepository = audioDownloader.cachedAudioRepository
    val combiner =  audioDownloader.combiner
    val historyValidator =  audioDownloader.historyValidator

    cachedAudioRepository.insertAudio(item.pdfId, text, voice , "DOWNLOAD_IN_PROGRESS" , 1)
    when (val result = withContext(Dispatchers.IO) {
        // Each "..." becomes ". ", so "Wait...then" is passed as "Wait. then".
        combiner.ChatHistoryAdapter(
            textPayload = textPayload.replace("...", ". "),
            baseId = "${item.pdfId}_${text}_${voice}_${System.currentTimeMillis()}"
        )
    }) {
        is LocalLocaleRequired -> {
            cachedAudioRepository.insertAudio(item.pdfId, text, voice , "LOCAL_LOCALE_REQUIRED" , 5)
            return

        }
        is LocalAudioSuccess -> {
            val tempFile = result.file

            // A success result can still carry a file that is absent or zero bytes, and both cases
            // count as failed.
            if (!tempFile.exists() || tempFile.length() <= 0L) {
                cachedAudioRepository.insertAudio(item.pdfId, text, voice , "DOWNLOAD_FAILED" , 5)
                return
            }

            val cachedPath = SaveFileToCacheJob(
                historyValidator,
                "${item.pdfId}_${text}_localTts_${System.currentTimeMillis()}",
                tempFile,
                "wav",
                "ttsCachedAudios"
            )
            // A missing cache path ends the call with no status row after the in-progress one.
            if(cachedPath == null)
                return
            CachedAudioInsertJob(cachedAudioRepository,
                item.pdfId,
                text,
                voice,
                cachedPath
            )
            cachedAudioRepository.insertAudio(item.pdfId, text, voice , "DOWNLOAD_COMPLETED" , 5)

        }

        is LocalAudioFailure -> {
            cachedAudioRepository.insertAudio(item.pdfId, text, voice , "DOWNLOAD_FAILED" , 5)
            return

        }
    }
}
