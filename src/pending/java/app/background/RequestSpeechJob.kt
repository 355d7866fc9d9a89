package app.background

import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.tts.ResourceInfo
import app.tts.audio.AudioDownloadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import speech.AudioResponse
import speech.AudioResponseBody

class RequestSpeechJob(
    private val owner: TtsUseCase,
    private val textContent: TextContent,
    private val cachedAudio: CachedAudio,
    private val resourceInfo: ResourceInfo,
    private val audioResponse: AudioResponse,
) {
    suspend fun run() {
        val remoteDownloader = owner.remoteDownloader
        val languageCode = cachedAudio.languageCode
        val stringResult = resourceInfo.resultCode
        // Any other AudioResponse type makes this cast throw ClassCastException. The path is
        // appended to the host unchanged, so it must carry its own leading slash.
        val url = "https://tts.host.example" + (audioResponse as AudioResponseBody).response.data.path
        withContext(Dispatchers.IO) {
            AudioDownloadCoroutine(textContent, remoteDownloader, languageCode, stringResult, url)
        }
    }
}
