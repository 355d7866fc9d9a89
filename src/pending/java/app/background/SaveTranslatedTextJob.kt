/*
 * Saves the given text as local audio on the IO dispatcher, together with the text content, the
 * owner's downloader, the language code and the result code.
 */
package app.background

import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.tts.ResourceInfo
import app.tts.audio.LocalAudioSaveCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveTranslatedTextJob(
    private val text: String,
    private val owner: TtsUseCase,
    private val textContent: TextContent,
    private val cachedAudio: CachedAudio,
    private val resourceInfo: ResourceInfo,
) {
    suspend fun run() {
        // These values are read on the caller's dispatcher, so only the save itself runs on IO.
        val downloader = owner.downloader
        val languageCode = cachedAudio.languageCode
        val stringResult = resourceInfo.resultCode
        withContext(Dispatchers.IO) { LocalAudioSaveCoroutine(textContent, downloader, text, languageCode, stringResult) }
    }
}
