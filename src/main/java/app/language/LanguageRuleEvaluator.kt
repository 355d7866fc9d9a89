package app.language

import app.settings.LanguageIdentifierUseCase

/** Decides a text's language from the identifier's answer. */
class LanguageRuleEvaluator(
    val languageUseCase: LanguageIdentifierUseCase
)
