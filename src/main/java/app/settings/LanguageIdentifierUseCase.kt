package app.settings

import app.text.CleanTextUseCase
import com.google.mlkit.nl.languageid.LanguageIdentifier
import kotlinx.coroutines.tasks.await

/** Identifies the language of a text. */
class LanguageIdentifierUseCase(
    val languageIdentifier: LanguageIdentifier,
    val cleanTextUseCase: CleanTextUseCase
) {
    /** The text's language code, or null when it can't be told ("und"). */
    suspend fun identifyLanguage(text: String): String? =
        languageIdentifier.identifyLanguage(text).await().takeIf { it != "und" }
}
