package app.chat.tasks

import callbacks.ChatCallback
import extraction.ExtractFailure
import extraction.ExtractSuccess
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfchat.ExtractionContext

suspend fun uploadPdfTask(
    deps: ExtractionContext,
    f: File,
    n: String,
    cachedFile: Boolean,
    callback: ChatCallback
) {
    // Upload and extraction run in order because extraction needs the returned file id, which may
    // be null.
    val fId = withContext(Dispatchers.IO) { deps.combiner.uploadFile(f) }
    val cR = withContext(Dispatchers.IO) { deps.uploadDeps.extractPdf(fId) }
    when (cR) {
        is ExtractFailure -> withContext(Dispatchers.IO) { deps.retryPdfUpload(f, n, cachedFile, callback) }
        is ExtractSuccess -> fId?.let { deps.saveExtraction(it, cR.items, callback) }
    }
}
