/*
 * Takes the upload result of a PDF, opens a chat session on its server path through
 * initChatSession, and reports the session or a failure.
 */
package app.chat

import app.analytics.LogApiEventUseCase
import app.chat.results.ChatSessionSuccess
import app.chat.results.ExtractFailure
import app.chat.results.ExtractSuccess
import app.chat.tasks.initChatSession
import com.ixviZa.clean.data.chatAPIv4.repository.InitializeChatSessionRepository
import com.ixviZa.clean.domain.entities.chatV4.uploadPdf.UploadedFile

/** Opens a chat session over an uploaded PDF. */
class InitializeChatSessionUseCase(
    val initializeChatSessionRepository: InitializeChatSessionRepository,
    val getUserChatTokenUseCase: GetUserChatTokenUseCase,
    val logApiEventUseCase: LogApiEventUseCase
) {
    /** ExtractSuccess with the new session over the uploaded file, or ExtractFailure. */
    suspend fun extractPdf(uploaded: UploadedFile?, name: String): Any {
        // No upload or no path fails before any request is made.
        val path = uploaded?.path ?: return ExtractFailure("Response not successful")
        // A missing file_id is sent as an empty string.
        val result = initChatSession(this, path, name, uploaded.file_id.orEmpty(), false)
        val session = (result as? ChatSessionSuccess)?.response?.data
        // Any result other than ChatSessionSuccess, or one without a session_id, gives the same
        // failure message.
        return if (session?.session_id != null) ExtractSuccess(session) else ExtractFailure("Response not successful")
    }
}
