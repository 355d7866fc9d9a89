package app.extraction

import app.settings.LanguageIdentifierUseCase
import app.text.CleanTextUseCase

/** Translates a sentence to the reading language. */
class TranslateTextUseCase(
    val languageUseCase: LanguageIdentifierUseCase,
    val cleanTextUseCase: CleanTextUseCase
)
