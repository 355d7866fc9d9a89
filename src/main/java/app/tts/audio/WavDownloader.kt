/*
 * Fetches ttsUrl with a GET through the given client, timed by Firebase Performance, and copies
 * the body into a new temp .wav file. A non-success status, a missing body, an empty file or any
 * thrown exception each yield null, and the exception is logged.
 */
package app.tts.audio

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun WavDownloader(
    checkFileType: OkHttpClient,
    ttsUrl: String
): File? {
    return try {
        val response = FirebasePerfOkHttpClient.execute(
            checkFileType
                .newCall(Request.Builder().url(ttsUrl).method("GET", null).build())
        )
        // use closes the response on every exit, including the early null returns.
        response.use { resp ->
            if (!resp.isSuccessful) return null
            val body = resp.body ?: return null
            val tempFile = File.createTempFile("temp_wav_${System.currentTimeMillis()}", ".wav")
            body.byteStream().use { input ->
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
            }
            if (tempFile.length() <= 0L) null else tempFile
        }
    } catch (e: Exception) {
        Log.e("WavDownload", "Failed to download WAV", e)
        null
    }
}
