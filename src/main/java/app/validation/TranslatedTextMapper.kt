package app.validation

import app.data.AudioDao
import app.data.entity.TextContent

/** The stored translations of sentences. */
class TranslatedTextMapper(
    val translatedTextRepository: AudioDao
) {
    /** The text a sentence is read with: its own with "originalLanguage", else its stored translation (null while there is none). */
    suspend fun getText(fileKey: String, content: TextContent): String? =
        if (fileKey == "originalLanguage") content.text else translatedTextRepository.findTranslated(content.textId, fileKey)?.text
}
