/*
 * Maps a file's absolute path to its stored id, then reads the session id saved under that id.
 */
package app.chat

import app.data.ChatFileRepository
import app.lookup.GetFileIDAgainstFilePathUseCase
import java.io.File

/** Gives the chat session kept for a file. */
class GetChatFileUseCase(
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase,
    val chatFileRepository: ChatFileRepository
) {
    /**
     * Null when the path has no id or no record holds it.
     */
    suspend fun getSessionId(file: File): String? =
        getFileIDAgainstFilePathUseCase.findFileId(file.absolutePath)?.let { chatFileRepository.findByPageCount(it.toLong())?.sessionID }
}
