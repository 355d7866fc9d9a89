package app.ocr

import okhttp3.OkHttpClient

/** Makes the HTTP requests of the page text use case. */
class HttpRequestUseCase(
    val httpClient: OkHttpClient
)
