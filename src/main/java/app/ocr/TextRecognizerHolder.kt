/*
 * Holds one ML Kit text recognizer per script, plus per-page state keyed by page index: the
 * bitmap, the recognized blocks and the selected block index. OcrResultHandler writes all three
 * maps when a page result arrives and resets the selection to 0. selectBlock then changes the
 * selection only for pages that already have stored blocks.
 */
package app.ocr

import android.graphics.Bitmap
import app.tts.TextBlockInfo
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class TextRecognizerHolder {
    /**
     * All five clients are created eagerly when the holder is constructed, whether or not their
     * script is ever used.
     */
    val latinRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    val chineseRecognizer: TextRecognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
    val devanagariRecognizer: TextRecognizer = TextRecognition.getClient(DevanagariTextRecognizerOptions.Builder().build())
    val japaneseRecognizer: TextRecognizer = TextRecognition.getClient(JapaneseTextRecognizerOptions.Builder().build())
    val koreanRecognizer: TextRecognizer = TextRecognition.getClient(KoreanTextRecognizerOptions.Builder().build())

    // --- Page-aware state ---
    /** pageIndex -> Bitmap for that page */
    val pageBitmaps = mutableMapOf<Int, Bitmap?>()

    /** pageIndex -> List of text blocks */
    val pageBlocks = mutableMapOf<Int, List<TextBlockInfo>>()

    /** pageIndex -> currently selected block index */
    val selections = mutableMapOf<Int, Int>()

    // Accepts block indices from 0 up to and including the block count
    fun selectBlock(pageIndex: Int, blockIndex: Int) {
        // A page with no stored blocks has had no result yet, so the call returns without touching
        // selections.
        val blocks = pageBlocks[pageIndex] ?: return
        // With 3 blocks, indices 0 through 3 are stored, while 4 or -1 leave the previous
        // selection unchanged.
        if (blockIndex in 0..blocks.size) {
            selections[pageIndex] = blockIndex
        }
    }
}
