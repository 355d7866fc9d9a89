/*
 * Downloads a WAV for one text row and records the attempt in the cached-audio repository, writing
 * an in-progress status row first and then a failed or completed row. The temp file from
 * WavDownloader is copied into the cache by SaveFileToCacheJob, and that path is stored with
 * CachedAudioInsertJob before the completed status is written.
 */
package app.tts.audio

import app.data.CachedAudioInsertJob
import app.data.entity.TextContent
import app.storage.SaveFileToCacheJob
import app.tts.AudioDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun audioDownloadCoroutine(
    item: TextContent,
    audioDownloader: AudioDownloader,
    voice: String,
    text: String,
    ttsUrl: String
) {
    val cachedAudioRepository = audioDownloader.cachedAudioRepository
    val checkFileType =  audioDownloader.checkFileType
    val historyValidator =  audioDownloader.historyValidator

    cachedAudioRepository.insertAudio(item.textId, voice, text , "DOWNLOAD_IN_PROGRESS" , 1)

    val tempFile = withContext(Dispatchers.IO) {
        WavDownloader(checkFileType, ttsUrl)
    }
    if (tempFile == null) {
        cachedAudioRepository.insertAudio(item.textId, voice, text , "DOWNLOAD_FAILED" , 5)
        return
    }

    val cachedPath = SaveFileToCacheJob(
        historyValidator,
        "${item.pdfId}_${voice}_${text}_${System.currentTimeMillis()}",
        tempFile,
        "wav",
        "ttsCachedAudios"
    )
    // When the cache copy gives no path, no status row is written after the in-progress one.
    if(cachedPath == null)
        return
    CachedAudioInsertJob(cachedAudioRepository,
        item.textId,
        voice,
        text,
        cachedPath
    )
    cachedAudioRepository.insertAudio(item.textId, voice, text , "DOWNLOAD_COMPLETED" , 5)
}
