package app.chat.tasks

import app.chat.SaveChatFileUseCase
import chat.ChatFileEntity
import app.navigation2.AppUtils
import java.io.File
import java.util.concurrent.CancellationException

/**
 * PdfImportTask
 *
 *  - Reads the page count of the imported file
 *  - If no cached entry exists for that page count, stores a CachedPage with the file key
 *  - Errors other than cancellation are logged and swallowed
 */
class PdfImportTask( // PdfImportTask
    private val cache: SaveChatFileUseCase, // PdfImportTask: page reader + file repository
    private val file: File, // PdfImportTask: import file
    private val fileKey: String // PdfImportTask: key stored with the cached entry
) {
    /**
     * All catch branches log only this fixed tag; the exception itself and its message are never
     * recorded.
     */
    private val logger = AppUtils // PdfImportTask: logger
    suspend operator fun invoke() { // PdfImportTask: suspend invoke()
        try { // PdfImportTask: catch around read/store
            // A null page count returns early without touching the repository, so a file with no
            // readable count is never cached.
            val pageCount = cache.getFileIDAgainstFilePathUseCase.findFileId(file.absolutePath)?.toLong() // PdfImportTask: extract page count
                ?: return // PdfImportTask: nothing to cache without a page count

            val repo = cache.chatFileRepository // PdfImportTask: file repository
            // The lookup is by page count alone, so a second file with the same count is skipped
            // even when its key differs.
            val exists = repo.findByPageCount(pageCount) != null // PdfImportTask: suspendable DB read
            if (!exists) { // PdfImportTask: save only when missing
                // The id is passed as 0L; any other id assignment is up to the repository.
                repo.insert(ChatFileEntity(0L, pageCount, fileKey)) // PdfImportTask: store new entry
            }
        } catch (ce: CancellationException) { // PdfImportTask: special-case coroutine cancellation
            throw ce // PdfImportTask: rethrow cancellation
        } catch (e: Throwable) { // PdfImportTask: catch other unexpected errors
            e.localizedMessage
            logger.logException(e, "ExceptionCaught", "tag", "", "initialMessage") // PdfImportTask: log exception
        }
    }
}
