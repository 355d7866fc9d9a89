package app.validation

import app.data.AudioDao

/** The stored translations of sentences. */
class TranslatedTextMapper(
    val translatedTextRepository: AudioDao
)
