/*
 * Sends the file to the upload repository as a multipart part typed application/pdf and logs
 * UPLOAD_PDF events: a start event first, then a failure or a success event. A failed status or a
 * body whose data has no path gives null, with the HTTP code as the reason. Any exception also
 * gives null, with its text as the reason.
 */
package app.chat

import app.analytics.LogApiEventUseCase
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import app.random.RandomHolder
import com.ixviZa.clean.data.chatAPIv4.repository.UploadPdfRepository
import com.ixviZa.clean.domain.entities.chatV4.uploadPdf.UploadedFile
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Uploads a PDF for chatting. */
class UploadPdfUseCase(
    val uploadPdfRepository: UploadPdfRepository,
    val randomHolder: RandomHolder,
    val logApiEventUseCase: LogApiEventUseCase
) {
    /** The stored file (its id and path), or null when the upload failed. */
    fun uploadFile(file: File): UploadedFile? = try {
        logApiEventUseCase.publish(ChatQueryStarted(EventKind.UPLOAD_PDF))
        // The form field is "file" and the file's own name is the filename, whatever its
        // extension.
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/pdf".toMediaType()))
        // execute() runs the call synchronously on the caller's thread.
        val response = uploadPdfRepository.uploadFile(part).execute()
        val uploaded = response.body()?.data
        // For example, a 200 whose data has a null path is still a failure, logged with the reason
        // "200".
        if (!response.isSuccessful || uploaded?.path == null) {
            logApiEventUseCase.publish(ChatQueryFailed(EventKind.UPLOAD_PDF, "${response.code()}"))
            null
        } else {
            logApiEventUseCase.publish(ChatQuerySucceeded(EventKind.UPLOAD_PDF))
            uploaded
        }
    } catch (e: Exception) {
        logApiEventUseCase.publish(ChatQueryFailed(EventKind.UPLOAD_PDF, "$e"))
        null
    }
}
