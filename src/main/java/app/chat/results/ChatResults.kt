package app.chat.results

import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader
import com.ixviZa.clean.domain.entities.chatV4.chat.ChatResponse
import com.ixviZa.clean.domain.entities.chatV4.chatSession.InitializeChatSessionResponse
import com.ixviZa.clean.domain.entities.chatV4.uploadPdf.UploadedFile
import com.ixviZa.clean.domain.entities.deleteChat.DeleteChatData
import com.ixviZa.clean.domain.entities.specificHistory.SpecificHistory

// What the chat API calls give back: a success with the response, or an error with its message.

class ChatResultSuccess(val response: ChatResponse)
/**
 * Only the session pair below shares a parent; the other pairs have no common type, so callers
 * tell success from error with `is`.
 */
class ChatResultError(val message: String)

class DeleteChatSuccess(val response: DeleteChatData)
class DeleteChatError(val message: String)

/**
 * Sealed, so a `when` over ChatSessionResult covering both subclasses needs no else branch.
 */
sealed class ChatSessionResult
class ChatSessionSuccess(val response: InitializeChatSessionResponse) : ChatSessionResult()
class ChatSessionError(val message: String) : ChatSessionResult()

class ChatItemsSuccess(val response: SpecificHistory)
class ChatItemsError(val message: String)

class UploadSuccess(val file: UploadedFile)
class UploadError(val message: String)

/** The session opened over an uploaded file, or why it could not be. */
class ExtractSuccess(val items: ChatSessionHeader)
class ExtractFailure(val message: String)
