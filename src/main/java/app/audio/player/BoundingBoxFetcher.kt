/*
 * Uploads a PDF to a bounding-box text extraction endpoint and turns the outcome into a success or
 * error object. fetch builds the file part, reads the device time zone and four preference flags,
 * publishes a started event and then runs the request. Each outcome publishes a succeeded or
 * failed event through logApiEventUseCase before the result object is returned. The result is
 * typed Any, so callers must check whether they got a BoundingBoxSuccess or a BoundingBoxError.
 */
package app.audio.player

import app.boxes.BoxDetectionFailure as BoundingBoxError
import app.boxes.BoxDetectionSuccess as BoundingBoxSuccess
import app.chat.events.ChatQueryFailed
import app.chat.events.ChatQueryStarted
import app.chat.events.ChatQuerySucceeded
import app.chat.events.EventKind
import app.extraction.BoundingBoxApiUseCase
import app.navigation.ObjectUtils
import app.navigation2.AppUtils
import java.io.File
import java.util.TimeZone

class BoundingBoxFetcher(
    private val dependencies: BoundingBoxApiUseCase,
    private val pdfFile: File
) {
    /**
     * Any Exception thrown inside is caught and returned as a BoundingBoxError rather than
     * rethrown.
     */
    suspend fun fetch(): Any {
        return try {
            // The PDF is attached under the multipart field name "input_file".
            val uploadedUrl = dependencies.generatePDFFilePartUseCase.createFilePart(pdfFile, "input_file")
            // The zone is sent as its ID string, for example "Europe/Paris", not as an offset.
            val timezone = TimeZone.getDefault().id
            // Each Boolean flag travels as the text "true" or "false".
            val buildVersion = dependencies.manageBoundingBoxPreferenceUseCase.isPremium().toString()
            val isScannedValue = dependencies.manageBoundingBoxPreferenceUseCase.isScannedPdf().toString()
            val isImageValue = dependencies.manageBoundingBoxPreferenceUseCase.isImage().toString()
            val isEdgeEmptyValue = dependencies.manageBoundingBoxPreferenceUseCase.isEmpty().toString()
            // The started event fires only after the inputs are built, so a failure in
            // createFilePart or a preference read produces a failed event with no matching started
            // event.
            dependencies.logApiEventUseCase.publish(ChatQueryStarted(EventKind.BOUNDING_BOX))
            // execute() runs the call synchronously on the calling coroutine's thread, so the
            // caller chooses the dispatcher.
            val response = dependencies.extractTextBoundingBoxApiRepository.extractText(
                inputFile = uploadedUrl,
                apiKey = AppUtils.toTextBody(
                    "YOUR_API_KEY"
                ),
                bundleId = AppUtils.toTextBody(
                    dependencies.packageNameProvider.context.packageName
                ),
                timeZone = AppUtils.toTextBody(timezone),
                isPremium = AppUtils.toTextBody(buildVersion),
                isScannedPdf = AppUtils.toTextBody(isScannedValue),
                isImage = AppUtils.toTextBody(isImageValue),
                isEmpty = AppUtils.toTextBody(isEdgeEmptyValue)
            ).execute()

            AppUtils.log(
                "API_BoundingBox",
                ""
            )

            val code = response.code()
            AppUtils.log("API_BoundingBox", "")
            if (response.isSuccessful) {
                val data = response.body()
                AppUtils.log("API_BoundingBox", "")
                // A 2xx response with no body, such as a 204, is reported as failed along with its
                // status code.
                if (data != null) {
                    AppUtils.log("API_BoundingBox", "")
                    dependencies.logApiEventUseCase.publish(ChatQuerySucceeded(EventKind.BOUNDING_BOX))
                    BoundingBoxSuccess(data)
                } else {
                    AppUtils.log("API_BoundingBox", "")
                    dependencies.logApiEventUseCase.publish(ChatQueryFailed(EventKind.BOUNDING_BOX, code.toString()))
                    BoundingBoxError("Response not successful")
                }
            } else {
                // The failure event records the HTTP status as text, for example "500".
                dependencies.logApiEventUseCase.publish(ChatQueryFailed(EventKind.BOUNDING_BOX, code.toString()))
                AppUtils.log("API_BoundingBox", "")
                BoundingBoxError("Response not successful")
            }
        } catch (e: Exception) {
            e.message
            // e.toString() includes the exception class name, while the returned error is built
            // only from the message.
            dependencies.logApiEventUseCase.publish(ChatQueryFailed(EventKind.BOUNDING_BOX, e.toString()))
            BoundingBoxError(ObjectUtils.concat("Error: ", e.message))
        }
    }
}
