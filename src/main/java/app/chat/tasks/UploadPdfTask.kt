/*
 * Uploads the file and starts extraction for the returned id and name. An ExtractFailure hands
 * everything to retryPdfUpload, and an ExtractSuccess saves the items under that id.
 */
package app.chat.tasks

import app.chat.ChatCallback
import app.chat.results.ExtractFailure
import app.chat.results.ExtractSuccess
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.extraction.ExtractionContext

suspend fun uploadPdfTask(
    deps: ExtractionContext,
    f: File,
    n: String,
    cachedFile: Boolean,
    callback: ChatCallback
) {
    val fId = withContext(Dispatchers.IO) { deps.uploadPdfUseCase.uploadFile(f) }
    val cR = withContext(Dispatchers.IO) { deps.initializeChatSessionUseCase.extractPdf(fId, n) }
    when (cR) {
        is ExtractFailure -> withContext(Dispatchers.IO) { deps.retryPdfUpload(f, n, cachedFile, callback) }
        is ExtractSuccess -> fId?.let { deps.saveExtraction(it, cR.items, callback) }
    }
}
