package app.settings

import app.text.CleanTextUseCase
import com.google.mlkit.nl.languageid.LanguageIdentifier

/** Identifies the language of a text. */
class LanguageIdentifierUseCase(
    val languageIdentifier: LanguageIdentifier,
    val cleanTextUseCase: CleanTextUseCase
)
