package app.audio.player

import android.graphics.Bitmap
import app.data.TextExtractor
import app.extraction.ExtractedText
import app.extraction.NeedsOcr
import app.model.SentenceItem
import app.usecase.PageUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExtractTextCoroutine(
    val context: PageUseCases,
    val pdfId: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val bitmap: Bitmap,
) {
    /**
     * Detection picks the source: OCR on the bitmap, or sentence splitting of already extracted
     * text.
     */
    suspend operator fun invoke(): List<SentenceItem> {
        val settingsManager = context.textExtractor as TextExtractor

        // Detection runs on the IO dispatcher; the when is exhaustive only over the two result
        // types handled here.
        return when (val detectionResult = withContext(Dispatchers.IO) { ScriptDetectionJob(settingsManager, pdfId)() }) {
            is NeedsOcr -> {
                val responseBody = detectionResult.response
                val sourceScript = detectionResult.script
                withContext(Dispatchers.IO) {
                    // The OCR task receives the detection response and script so it does not have
                    // to detect again.
                    OcrExtractionTask(context, responseBody, bitmap, imageWidth, imageHeight, sourceScript)()
                }
            }
            is ExtractedText -> {
                val sourceScript = detectionResult.text
                withContext(Dispatchers.IO) { SentenceExtractor(context, sourceScript, imageWidth, imageHeight)() }
            }
        }
    }
}
