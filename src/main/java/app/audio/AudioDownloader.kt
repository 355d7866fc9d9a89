package app.audio

import app.data.CachedAudioRepository
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.db.queries.VoiceSelector
import app.text.CleanTextUseCase
import java.io.File

/** Queues a page's sentences for audio. */
class AudioDownloader(
    val voiceSelector: VoiceSelector,
    val cleanTextUseCase: CleanTextUseCase,
    val cachedAudioRepository: CachedAudioRepository
) {
    /**
     * Gives each sentence an ENQUEUED audio row (for its language and voice) for the request queue
     * to fetch, lower priorities first. A sentence whose audio is stored, or already on its way, is
     * left as it is; one whose audio failed, or whose file is gone, is queued again.
     */
    suspend fun enqueue(items: List<TextContent>, fileKey: String, priority: Int) {
        for (item in items) {
            val language = cleanTextUseCase.cleanedTtsAudio(fileKey, item)
            val voice = voiceSelector.selectVoice(item, fileKey).name
            val audio = cachedAudioRepository.getCachedAudio(item.textId, language, voice)
            // null means the sentence has no audio row yet. These failure statuses mean it must be
            // queued again.
            val usable = when (audio?.status) {
                null, "API_FAILED", "DOWNLOAD_FAILED", "LOCAL_LOCALE_REQUIRED" -> false
                "DOWNLOAD_COMPLETED" -> File(audio.audioPath).exists()
                else -> true
            }
            // The existing row's audioId is passed on, or 0 when there was none, and the row is
            // ENQUEUED at this priority.
            if (!usable) cachedAudioRepository.insert(CachedAudio(audio?.audioId ?: 0, item.textId, language, voice, "", "ENQUEUED", priority, ""))
        }
    }
}
