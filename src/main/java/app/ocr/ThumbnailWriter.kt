/*
 * Writes a bitmap as a PNG to thumbnails/<fileName>.png in the app's files directory, then
 * notifies the callback on the main thread. Failures are only logged and skip the callback. Only
 * cancellation propagates to the caller.
 */
package app.ocr

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.navigation.ThumbnailCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

suspend fun CoroutineScope.writeThumbnail(context: Context, fileName: String, bitmap: Bitmap, callback: ThumbnailCallback) {
    try {
        ensureActive()

        val directory = File("${context.filesDir.absolutePath}/thumbnails/")
        // mkdirs also creates the thumbnails folder on first use, so the stream below can open the
        // file.
        if (!directory.exists()) directory.mkdirs()
        val file = File(directory, "$fileName.png")

        val fOut = FileOutputStream(file)
        Log.d("Thumbnail", "$fileName $file")

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.flush()
        fOut.close()

        // The callback runs only after the stream is flushed and closed, so the file is complete
        // when it fires.
        withContext(Dispatchers.Main) {
            callback.FileNameUpdater()
        }
    } catch (e: Exception) {
        Log.d("Thumbnail", "$fileName $e")
        // Cancellation is rethrown so the coroutine ends cancelled. Every other exception stops
        // after logging.
        if (e is CancellationException) {
            Log.d("ThumbnailTest", "Cancel3")
            throw e
        }
    }
}
