package app.voice

import app.text.CleanTextUseCase

/** Whether a voice is one of the speech service's voices. */
class AmazonTTSVoiceContainsUseCase(
    val cleanTextUseCase: CleanTextUseCase
)
