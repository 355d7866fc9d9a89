package app.background

import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.tts.ResourceInfo
import app.tts.audio.audioDownloadCoroutine
import com.ixviZa.retrofit.ServiceHosts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestSpeechJob(
    private val owner: TtsUseCase,
    private val textContent: TextContent,
    private val cachedAudio: CachedAudio,
    private val resourceInfo: ResourceInfo,
    private val audioResponse: TtsApiResult,
) {
    suspend fun run() {
        val remoteDownloader = owner.downloadAndSaveAudioFileUseCase
        val languageCode = cachedAudio.languageCode
        val stringResult = resourceInfo.name
        // Any other result makes this cast throw ClassCastException. The path is appended to the
        // host unchanged, so it must carry its own leading slash.
        val url = ServiceHosts.url("https://tts.host.example" + (audioResponse as TtsApiResult.Success).body.data.path)
        withContext(Dispatchers.IO) {
            audioDownloadCoroutine(textContent, remoteDownloader, languageCode, stringResult, url)
        }
    }
}
