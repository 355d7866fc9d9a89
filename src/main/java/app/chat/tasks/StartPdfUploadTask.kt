/*
 * Runs uploadPdfTask on the IO dispatcher, passing displayName and isCached through unchanged, and
 * returns only after that task finishes.
 */
package app.chat.tasks

import app.chat.ChatCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.extraction.ExtractionContext

suspend fun startPdfUpload(
    deps: ExtractionContext,
    file: File,
    displayName: String,
    isCached: Boolean,
    callback: ChatCallback
) {
    withContext(Dispatchers.IO) { uploadPdfTask(deps, file, displayName, isCached, callback) }
}
