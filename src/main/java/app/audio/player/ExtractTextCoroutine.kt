/*
 * Extracts sentence items for a page by first running script detection on the IO dispatcher, then
 * taking one of two branches. Results that need OCR go to ocrExtractionTask with the bitmap, size
 * and response body. Text that is already available goes to SentenceExtractor for local
 * extraction.
 */
package app.audio.player

import android.graphics.Bitmap
import app.data.entity.TextContent as SentenceItem
import app.extraction.ExtractTextBoundingBoxUseCase as PageUseCases
import app.ocr.ScriptText as NeedsOcr
import app.ocr.UnknownScriptText as ExtractedText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractTextCoroutine(
    val context: PageUseCases,
    val pdfId: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val bitmap: Bitmap,
) {
    suspend operator fun invoke(): List<SentenceItem> {
        val settingsManager = context.resultLanguageUseCase

        // This when is used as an expression without an else, so the compiler requires these two
        // branches to cover every detection result.
        return when (val detectionResult = withContext(Dispatchers.IO) { ScriptDetectionJob(settingsManager, pdfId).run() }) {
            is NeedsOcr -> {
                val responseBody = detectionResult.response
                val sourceScript = detectionResult.script
                withContext(Dispatchers.IO) {
                    ocrExtractionTask(context, sourceScript, bitmap, imageWidth, imageHeight, responseBody)
                }
            }
            is ExtractedText -> {
                val sourceScript = detectionResult.text
                withContext(Dispatchers.IO) { SentenceExtractor(context, sourceScript, imageWidth, imageHeight).extractTextLocally() }
            }
        }
    }
}
