package app.domain.common

import app.settings.PackageNameUseCase
import app.tts.TtsAndLanguageUseCase

/** Checks a language code and whether a text needs translating. */
class CheckLangCodeAndTranslationUseCase(
    val ttsAndLanguageUseCase: TtsAndLanguageUseCase,
    val packageNameUseCase: PackageNameUseCase
)
