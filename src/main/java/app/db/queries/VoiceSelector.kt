package app.db.queries

import app.data.entity.TextContent
import app.tts.ResourceInfo
import app.tts.VoiceCatalog

/** Chooses the voice a sentence is read with. */
class VoiceSelector {
    /**
     * The voice picked for the language the sentence is read in: the translation's (fileKey) or,
     * with "originalLanguage", the sentence's own; a language the catalogue lacks is read in English.
     */
    fun selectVoice(content: TextContent, fileKey: String): ResourceInfo {
        // fileKey is either the "originalLanguage" marker or a language code.
        val code = if (fileKey == "originalLanguage") content.languageCode else fileKey
        // Only the part before '-' is compared, ignoring case, so "pt-BR" matches a locale coded
        // "pt".
        val locale = VoiceCatalog.locales.firstOrNull { it.code.equals(code.substringBefore('-'), ignoreCase = true) }
            ?: VoiceCatalog.locales.first { it.code == "en" }
        return locale.resources[locale.selectedVoice]
    }
}
