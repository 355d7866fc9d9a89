package app.audio.player

import app.navigation.ObjectUtils
import app.navigation2.AppUtils
import java.io.File
import java.util.TimeZone

class BoundingBoxFetcher(
    private val dependencies: ChatState,
    private val pdfFile: File
) {
    /**
     * Returns BoundingBoxSuccess with the response body, or BoundingBoxError; exceptions are
     * caught and never reach the caller.
     */
    suspend fun fetch(): Any {
        return try {
            val uploadedUrl = dependencies.filePartFactory.createFilePart(pdfFile, "input_file")
            // Flag values are sent as text parts with their Boolean string form, "true" or
            // "false".
            val timezone = TimeZone.getDefault().id
            val buildVersion = dependencies.settings.isPremium().toString()
            val isScannedValue = dependencies.settings.isScannedPdf().toString()
            val isImageValue = dependencies.settings.isImage().toString()
            val isEdgeEmptyValue = dependencies.settings.isEmpty().toString()
            dependencies.analytics.logEvent(ChatQueryStarted(EventKind.BOUNDING_BOX))
            // execute() makes a blocking call on the calling coroutine's thread.
            val response = dependencies.boundingBoxRepository.extractText(
                inputFile = uploadedUrl,
                apiKey = AppUtils.toTextBody(
                    "YOUR_API_KEY"
                ),
                bundleId = AppUtils.toTextBody(
                    dependencies.contextHolder.context.packageName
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
                // A successful status with a null body is still reported as an error, logged as a
                // failure with the HTTP code.
                if (data != null) {
                    AppUtils.log("API_BoundingBox", "")
                    dependencies.analytics.logEvent(ChatQuerySucceeded(EventKind.BOUNDING_BOX))
                    BoundingBoxSuccess(data)
                } else {
                    AppUtils.log("API_BoundingBox", "")
                    dependencies.analytics.logEvent(ChatQueryFailed(EventKind.BOUNDING_BOX, code.toString()))
                    BoundingBoxError("Response not successful")
                }
            } else {
                // A non-success status is logged with its HTTP code, while exceptions below are
                // logged with the exception text instead.
                dependencies.analytics.logEvent(ChatQueryFailed(EventKind.BOUNDING_BOX, code.toString()))
                AppUtils.log("API_BoundingBox", "")
                BoundingBoxError("Response not successful")
            }
        } catch (e: Exception) {
            e.message
            dependencies.analytics.logEvent(ChatQueryFailed(EventKind.BOUNDING_BOX, e.toString()))
            // The message becomes "Error: " joined with the exception message, which may be null.
            BoundingBoxError(ObjectUtils.concat("Error: ", e.message))
        }
    }
}
