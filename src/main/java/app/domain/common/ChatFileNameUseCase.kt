package app.domain.common

import app.data.ChatFileRepository
import app.lookup.GetFilePathAgainstFileIDUseCase
import java.io.File

/** The file names of the chat sessions. */
class ChatFileNameUseCase(
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val chatFileRepository: ChatFileRepository
) {
    /** The file a chat session was opened over, while it is still on the device. */
    suspend fun loadSessionFile(sessionId: String?): File? {
        // A null session id, or a session with no stored file id, gives null.
        val fileId = chatFileRepository.findFileId(sessionId ?: return null) ?: return null
        // The stored id is converted to Int for the path lookup; a path whose file is gone gives
        // null.
        return getFilePathAgainstFileIDUseCase.fetchAsync(fileId.toInt())?.let(::File)?.takeIf { it.exists() }
    }
}
