/*
 * Chooses the extraction path for one page. With useBoundingBoxes set, it runs
 * BoundingBoxCoroutine, which may itself fall back to text extraction. Otherwise it goes straight
 * to ExtractTextCoroutine, passing the image path as its pdfId. Both paths run on the IO
 * dispatcher.
 */
package app.audio.player

import android.graphics.Bitmap
import app.data.entity.TextContent as SentenceItem
import app.extraction.ExtractTextBoundingBoxUseCase as PageUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ExtractionDispatchCoroutine(
    val useBoundingBoxes: Boolean,
    val context: PageUseCases,
    val imageWidth: Int,
    val imageHeight: Int,
    val file: File,
    val bitmap: Bitmap,
    val imagePath: String,
) {
    suspend operator fun invoke(): List<SentenceItem> =
        if (useBoundingBoxes) {
            withContext(Dispatchers.IO) {
                BoundingBoxCoroutine(context, file, imageWidth, imageHeight, bitmap, imagePath)()
            }
        } else {
            withContext(Dispatchers.IO) {
                ExtractTextCoroutine(context, imagePath, imageWidth, imageHeight, bitmap)()
            }
        }
}
