package app.extraction

import app.chat.ChatHistoryUseCases
import app.chat.ChatQueryUseCase
import app.chat.GetChatFileUseCase
import app.chat.InitializeChatSessionUseCase
import app.chat.SaveChatFileUseCase
import app.chat.SpecificChatHistoryUseCase
import app.chat.UploadPdfUseCase
import app.db.queries.VoiceSelector
import app.text.CleanTextUseCase
import app.chat.ChatCallback
import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader
import com.ixviZa.clean.domain.entities.chatV4.uploadPdf.UploadedFile
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the chat screen's upload, session and question jobs use. */
class ExtractionContext(
    val initializeChatSessionUseCase: InitializeChatSessionUseCase,
    val voiceSelector: VoiceSelector,
    val uploadPdfUseCase: UploadPdfUseCase,
    val specificChatHistoryUseCase: SpecificChatHistoryUseCase,
    val cleanTextUseCase: CleanTextUseCase,
    val chatQueryUseCase: ChatQueryUseCase,
    val saveChatFileUseCase: SaveChatFileUseCase,
    val getChatFileUseCase: GetChatFileUseCase,
    val chatHistoryUseCases: ChatHistoryUseCases
) {
    /** Hands the loaded messages of a session to the screen. */
    suspend fun saveExtraction(sessionId: String, items: List<SpecificChatHistoryData>, callback: ChatCallback) =
        withContext(Dispatchers.Main) { callback.onChatLoaded(sessionId, items) }

    /** Hands the session just opened over the uploaded file to the screen. */
    suspend fun saveExtraction(file: UploadedFile, session: ChatSessionHeader, callback: ChatCallback) =
        withContext(Dispatchers.Main) { callback.onChatLoaded(session.session_id.orEmpty(), emptyList()) }

    /** The upload or the session failed: the screen tells the user. */
    suspend fun retryPdfUpload(file: File, name: String, isCached: Boolean, callback: ChatCallback) =
        withContext(Dispatchers.Main) { callback.onChatLoadFailed() }
}
