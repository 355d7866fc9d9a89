/*
 * Bridges an OkHttp asynchronous call back into a suspended coroutine. Transport failures and
 * non-2xx responses resume it with an IOException. A successful body is read in chunks, either
 * into an in-memory buffer or, when caching is allowed, into the given file. While the file is
 * written, a state flow tracks the bytes read and a job on the client's IO dispatcher logs
 * progress. The coroutine then resumes with a RequestComplete carrying the response and either the
 * bytes or the file.
 */
package com.unity3d.services.core.network.core

import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.model.HttpRequest
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.buffer
import okio.sink

internal class ResponseCallback(
    private val continuation: Continuation<Any?>,
    private val client: OkHttp3Client,
    private val file: File,
    private val request: HttpRequest,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            continuation.resumeWithException(IOException("Network request failed with code ${response.code}"))
            return
        }

        try {
            val body = response.body
            if (body == null) {
                // A missing body resumes with the response alone, before any buffer or file is
                // touched.
                continuation.resume(OkHttp3Client.RequestComplete(response))

                return
            }
            val contentLength = body.contentLength()

            val bufferTmp = Buffer()
            // Only cache to file when a Cache-Control header is present and does not forbid caching
            val isCache = response.header("Cache-Control")?.contains("no-cache") == false

            val bufferedSink = if (isCache) {
                if (!file.exists()) {
                    file.createNewFile()
                }
                file.sink().buffer()
            } else {
                null
            }

            var totalRead = 0L
            val progress = if (bufferedSink == null) {
                null
            } else {
                MutableStateFlow(0L)
            }

            // Progress logging exists only on the file path; contentLength is -1 when the server
            // sends no length.
            val downloadProgressLoggingJob = progress?.downloadProgressFlow(contentLength)?.onEach {
                DeviceLog.debug("Downloaded $it% of ${request.baseURL}")
            }?.launchIn(CoroutineScope(client.dispatchers.io))

            val source = body.source()

            // When caching, reads land directly in the sink's buffer, so each flush in the loop
            // writes that chunk to the file.
            val reads = source.onResponseNext(bufferedSink?.buffer ?: bufferTmp)
                .generateSequence()
                .takeWhile { it.onResponsePredicate() }

            for (read in reads) {
                totalRead += read
                bufferedSink?.flush()
                progress?.value = totalRead
            }

            // The sink is closed before the file is returned so its contents are complete, and the
            // logging job is cancelled because its scope is not tied to this call.
            bufferedSink?.close()
            downloadProgressLoggingJob?.cancel()
            source.close()
            body.close()

            val result = if (bufferedSink == null) {
                bufferTmp.readByteArray()
            } else {
                file
            }

            continuation.resume(OkHttp3Client.RequestComplete(response, result))
        } catch (e: IOException) {
            continuation.resumeWithException(e)
        }
    }
}
