/*
 * Handles the recognized text for one page. It cleans the text of each block, then stores the page
 * bitmap and the cleaned block list in the shared TextRecognizerHolder, keyed by pageIndex. It
 * resets that page's selection to the first block and passes the cleaned block strings to the
 * callback.
 */
package app.ocr

import android.graphics.Bitmap
import android.util.Log
import app.document.speak.TextListCallback
import app.tts.TextBlockInfo
import com.google.mlkit.vision.text.Text

class OcrResultHandler(
    private val holder: TextRecognizerHolder,
    private val pageIndex: Int,
    private val bitmap: Bitmap,
    private val callback: TextListCallback
) : (Text) -> Unit {
    override fun invoke(result: Text) {
        holder.pageBitmaps[pageIndex] = bitmap

        // Sanitize main OCR text
        val fullText = result.text.replace("\n", " ").trim().filter { it.code >= 32 && it != 127.toChar() }.replace("'", "")
        Log.d("OCRText", fullText)

        val blocks = mutableListOf<TextBlockInfo>()
        val extractedTexts = mutableListOf<String>()

        // Sanitize each block
        for (block in result.textBlocks) {
            val blockText = block.text
            Log.d("TextFromImage", "Text B blockText: $blockText")
            val cornerPoints = block.cornerPoints
            val boundingBox = block.boundingBox

            val blockTextClean = blockText.replace("\n", " ").trim().filter { it.code >= 32 && it != 127.toChar() }.replace("'", "")

            extractedTexts.add(blockTextClean)
            // Each block is added to both lists in the same order, so index i in extractedTexts
            // and in blocks refers to the same block.
            blocks.add(TextBlockInfo(block.boundingBox, blockTextClean))

            // Lines and elements are read, but their values are not used
            for (line in block.lines) {
                val lineText = line.text
                for (element in line.elements) {
                    val elementText = element.text
                    val elementConf = element.cornerPoints
                    val elementFrame = element.boundingBox
                }
            }
        }

        // This replaces any earlier result for the same page rather than merging with it.
        holder.pageBlocks[pageIndex] = blocks
        // Resetting to 0 stops a selection index from an older block list being applied to the new
        // one.
        holder.selections[pageIndex] = 0
        callback.invoke(extractedTexts)
    }
}
