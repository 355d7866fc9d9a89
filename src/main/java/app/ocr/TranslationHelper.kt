package app.ocr

import app.navigation2.AppSettings
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/** The HTTP client of the translation requests; start-up builds it in the background, so the first translation needn't. */
object TranslationHelper {

    val httpClient: OkHttpClient by lazy { OkHttpClient() }

    fun startBackgroundJobs() {
        // Touching the lazy property inside a coroutine builds the client away from the caller's
        // thread.
        AppSettings.appScope.launch { httpClient }
    }
}
