package app.tts

import app.analytics.LogApiEventUseCase
import app.background.TtsApiResult
import app.text.CleanTextUseCase
import app.util.PackageNameProvider
import com.ixviZa.clean.data.ttsApi.repository.TtsApiRepository
import com.ixviZa.retrofit.tts.PdfTextModel
import java.util.TimeZone

/** Asks the speech service to read a text aloud. */
class SendTtsUseCase(
    val sendTtsApiRepository: TtsApiRepository,
    val logApiEventUseCase: LogApiEventUseCase,
    val packageNameProvider: PackageNameProvider,
    val cleanTextUseCase: CleanTextUseCase
) {
    /** Sends the text with its language and the voice (name and gender) to read it with; runs on the caller's thread. */
    fun request(text: String, language: String, voice: ResourceInfo): TtsApiResult = try {
        // The arguments are all strings passed by position, so their order must match
        // PdfTextModel's.
        val model = PdfTextModel(text, voice.gender, language, "YOUR_API_KEY", packageNameProvider.context.packageName,
            TimeZone.getDefault().id, voice.name)
        val response = sendTtsApiRepository.sendText(model).execute()
        val body = response.body()
        // A success with a null body counts as an error, reported with its status code.
        if (response.isSuccessful && body != null) TtsApiResult.Success(body) else TtsApiResult.Error("HTTP ${response.code()}")
    } catch (e: Exception) {
        // Any exception becomes an Error; nothing is thrown to the caller.
        TtsApiResult.Error(e.toString())
    }
}
