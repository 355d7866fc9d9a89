package app.tts

import app.data.CachedAudioRepository
import app.files.FileSystemHelper
import okhttp3.OkHttpClient

/** Downloads a sentence's audio and keeps it in the app's cache. */
class AudioDownloader(
    val cachedAudioRepository: CachedAudioRepository,
    val checkFileType: OkHttpClient,
    val historyValidator: FileSystemHelper
)
