/*
 * Builds the PNG path for a thumbnail under the app's private files directory and hands that File
 * to the callback on the main thread, without reading or writing the file. On any exception the
 * callback's other method runs instead.
 */
package app.ocr

import android.content.Context
import android.util.Log
import app.image.ImageCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

suspend fun CoroutineScope.saveThumbnail(context: Context, fileName: String, callback: ImageCallback) {
    try {
        // The cancellation check comes before any filesystem work.
        ensureActive()

        val directory = File("${context.filesDir.absolutePath}/thumbnails/")

        if (!directory.exists()) directory.mkdirs()
        val file = File(directory, "$fileName.png")

        withContext(Dispatchers.Main) {
            callback.ExtractPageRequest(file)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback.FragmentComponentBuilderEntryPoint()
        }
        // The callback is told first, then cancellation is rethrown so the coroutine still ends
        // cancelled. Other exceptions stop here.
        if (e is CancellationException) {
            Log.d("ThumbnailTest", "Cancel2")
            throw e
        }
    }
}
