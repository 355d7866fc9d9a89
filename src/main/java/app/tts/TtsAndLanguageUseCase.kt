package app.tts

import app.settings.LanguageIdentifierUseCase
import tts.TtsManager

/** Whether the device TTS can read a text's language. */
class TtsAndLanguageUseCase(
    val ttsManager: TtsManager,
    val languageUseCase: LanguageIdentifierUseCase
)
