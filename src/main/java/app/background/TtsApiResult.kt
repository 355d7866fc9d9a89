package app.background

import com.ixviZa.retrofit.tts.TTsResponse

/** What the speech service answered a text-to-speech request with. */
sealed class TtsApiResult {
    class Success(val body: TTsResponse) : TtsApiResult()
    /**
     * A failure carries only its message; there is no body to read.
     */
    class Error(val message: String) : TtsApiResult()
}
