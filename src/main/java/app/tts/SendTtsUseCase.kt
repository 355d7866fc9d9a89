package app.tts

import app.analytics.LogApiEventUseCase
import app.text.CleanTextUseCase
import app.util.PackageNameProvider
import com.ixviZa.clean.data.ttsApi.repository.TtsApiRepository

/** Asks the speech service to read a text aloud. */
class SendTtsUseCase(
    val sendTtsApiRepository: TtsApiRepository,
    val logApiEventUseCase: LogApiEventUseCase,
    val packageNameProvider: PackageNameProvider,
    val cleanTextUseCase: CleanTextUseCase
)
