package app.audio

import app.data.CachedAudioRepository
import app.db.queries.VoiceSelector
import app.text.CleanTextUseCase

/** Queues a page's sentences for audio. */
class AudioDownloader(
    val voiceSelector: VoiceSelector,
    val cleanTextUseCase: CleanTextUseCase,
    val cachedAudioRepository: CachedAudioRepository
)
