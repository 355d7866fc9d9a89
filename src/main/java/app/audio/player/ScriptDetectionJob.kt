/*
 * Picks the ML Kit recognizer family for a piece of text. run cleans the input and returns LATIN
 * for blank text. Otherwise it asks the language identifier for a code and maps it either to a
 * ScriptText with an ImageSource or to UnknownScriptText. Both kinds of result carry the cleaned
 * text.
 */
package app.audio.player

import app.ocr.ImageSource
import app.ocr.ScriptResult
import app.ocr.ScriptText
import app.ocr.UnknownScriptText
import app.text.CleanTextUseCase
import app.settings.LanguageIdentifierUseCase

class ScriptDetectionJob(
    private val cachedLanguageId: LanguageIdentifierUseCase,
    private val input: String
) {

    suspend fun run(): ScriptResult {
        val cleanedText = CleanTextUseCase.clean(input)
        // Blank text needs no language detection
        if (cleanedText.isBlank()) {
            // A blank result is labelled LATIN, so callers still get a recognizer choice.
            return ScriptText(ImageSource.LATIN, cleanedText)
        }

        val languageId = cachedLanguageId
        // The raw input, not cleanedText, is passed to identification, while every result carries
        // cleanedText.
        val languageCode = languageId.identifyLanguage(input)
        
        // Languages without a matching OCR model, and unknown or missing codes, stay unclassified
        return when (languageCode) {
            "af", "de", "en", "es", "fr", "is", "it", "la", "ms", "mt", "pt", "sl", "so", "tr", "uz", "zu" -> {
                // For example, "de" yields ScriptText(LATIN), "ja" yields JAPANESE, and "ru" falls
                // to UnknownScriptText like any code that is not listed.
                ScriptText(ImageSource.LATIN, cleanedText)
            }
            "ar", "fa", "ur" -> {
                UnknownScriptText(cleanedText)
            }
            "bn", "hi", "mr", "ne" -> {
                ScriptText(ImageSource.DEVANAGARI, cleanedText)
            }
            "gu", "ta", "th" -> {
                UnknownScriptText(cleanedText)
            }
            "ja" -> {
                ScriptText(ImageSource.JAPANESE, cleanedText)
            }
            "ko" -> {
                ScriptText(ImageSource.KOREAN, cleanedText)
            }
            "lo", "mk", "mn", "ru", "uk" -> {
                UnknownScriptText(cleanedText)
            }
            "zh", "zh-CN" -> {
                // Both "zh" and "zh-CN" map to CHINESE; any other regional tag, such as "zh-TW",
                // reaches the else branch.
                ScriptText(ImageSource.CHINESE, cleanedText)
            }
            "und" -> {
                UnknownScriptText(cleanedText)
            }
            else -> {
                UnknownScriptText(cleanedText)
            }
        }
    }
}
