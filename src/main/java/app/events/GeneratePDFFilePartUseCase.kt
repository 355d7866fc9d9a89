package app.events

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Makes the multipart file part of an upload. */
class GeneratePDFFilePartUseCase {
    /** The file as a multipart part under [name], typed by its extension. */
    fun createFilePart(file: File, name: String): MultipartBody.Part {
        // Every other extension is sent as an image type, lowercased: "scan.PNG" goes as
        // image/png.
        val type = if (file.extension.equals("pdf", true)) "application/pdf" else "image/${file.extension.lowercase()}"
        // The body streams from the file when the request is written, so the file must still exist
        // then.
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody(type.toMediaType()))
    }
}
