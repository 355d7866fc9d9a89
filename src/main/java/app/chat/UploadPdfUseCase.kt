package app.chat

import app.analytics.LogApiEventUseCase
import app.random.RandomHolder
import com.ixviZa.clean.data.chatAPIv4.repository.UploadPdfRepository

/** Uploads a PDF for chatting. */
class UploadPdfUseCase(
    val uploadPdfRepository: UploadPdfRepository,
    val randomHolder: RandomHolder,
    val logApiEventUseCase: LogApiEventUseCase
)
