/*
 * Runs a polling loop that turns queued cached-audio rows into text-to-speech requests, one row
 * per pass. Each pass reads the unfinished rows on IO and takes the first ENQUEUED one. For that
 * row it resolves the text and voice, sends the request and marks the row requested. It then
 * records either the failure or the returned URL, and starts the download in a separate coroutine
 * on the given scope. The loop only ends when the scope is cancelled or a call throws.
 */
package app.background

import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.data.entity.WorkState
import app.navigation2.AppSettings
import app.tts.ResourceInfo
import com.ixviZa.retrofit.ServiceHosts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchAudioAction(private val tts: TtsUseCase) {
    suspend fun run(scope: CoroutineScope) {
        // Rows in any of these statuses are deleted before polling starts, so they are dropped
        // rather than resumed.
        val purge = listOf(
            "ENQUEUED",
            "API_LOADED",
            "API_LOADING",
            "API_FAILED",
            "DOWNLOAD_IN_PROGRESS"
        )
        withContext(Dispatchers.IO) {
            tts.cachedAudioRepository.deleteByStatuses(purge)
        }
        delay(3000)
        while (true) {
            // Throws CancellationException once the scope is cancelled, which is how this
            // otherwise endless loop stops.
            scope.ensureActive()
            // Poll again later while the app is in the background
            if (AppSettings.isAppInBackground) {
                delay(1000)
                continue
            }
            val batch = withContext(Dispatchers.IO) { tts.cachedAudioRepository.unfinished() }
            if (batch.isEmpty()) {
                delay(5000)
                continue
            }
            for (audio in batch) {
                // An unrecognised status string makes valueOf throw, so that row is treated as
                // ENQUEUED and gets requested.
                val state = runCatching { WorkState.valueOf(audio.status) }
                    .getOrDefault(WorkState.ENQUEUED)
                when (state) {
                    WorkState.ENQUEUED -> {
                        // A row whose text content is missing is skipped, and the scan moves on to
                        // the next row in the batch.
                        val content = withContext(Dispatchers.IO) {
                            tts.textContentRepository.findTextContent(audio.textId)
                        } ?: continue
                        // The row's own language decides (rows of a language read before may still wait).
                        val text = if (audio.languageCode == content.languageCode) {
                            content.text
                        } else {
                            val translation = withContext(Dispatchers.IO) {
                                tts.translationRepository.findTranslated(audio.textId, audio.languageCode)
                            }
                            // With no stored translation, the request is sent with an empty
                            // string.
                            translation?.text.orEmpty()
                        }
                        val voice = tts.voiceSelector.selectVoice(content, audio.languageCode)
                        val outcome = fetchAudio(text, audio.languageCode, voice)
                        withContext(Dispatchers.IO) {
                            tts.cachedAudioRepository.markRequested(audio.textId, audio.languageCode, audio.voice)
                        }
                        handleResult(scope, audio, content, voice, outcome)
                        // Only one item is handled per pass
                        break
                    }

                    // An API_LOADED row ends the scan for this pass, so rows after it wait for a
                    // later pass.
                    WorkState.API_LOADED -> break
                    else -> Unit
                }
            }
            delay(1250)
        }
    }

    private suspend fun fetchAudio(text: String, language: String, voice: ResourceInfo): TtsApiResult {
        return withContext(Dispatchers.IO) {
            tts.sendTtsUseCase.request(text, language, voice)
        }
    }

    private suspend fun handleResult(
        scope: CoroutineScope,
        audio: CachedAudio,
        content: TextContent,
        voice: ResourceInfo,
        result: TtsApiResult
    ) {
        when (result) {
            is TtsApiResult.Error -> {
                withContext(Dispatchers.IO) {
                    tts.cachedAudioRepository.markFailed(audio.textId, audio.languageCode, audio.voice)
                }
            }

            is TtsApiResult.Success -> {
                val url = ServiceHosts.url("https://tts.example" + result.body.data.path)
                withContext(Dispatchers.IO) {
                    tts.cachedAudioRepository.insertAudio(
                        audio.textId,
                        audio.languageCode,
                        audio.voice,
                        url
                    )
                }
                // A second insert for the same key records the API_LOADED status, which later
                // passes see and stop at.
                tts.cachedAudioRepository.insertAudio(
                    audio.textId,
                    audio.languageCode,
                    audio.voice,
                    "API_LOADED",
                    1
                )
                // The download runs in its own coroutine on the caller's scope, so the loop does
                // not wait for it, and its exceptions go to the app's handler.
                scope.launch(Dispatchers.IO + AppSettings.exceptionHandler) {
                    tts.downloadAudio(content, audio, voice, result)
                }
            }
        }
    }
}
