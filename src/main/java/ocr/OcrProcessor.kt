package ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/** Recognizes the text of a page image with the recognizer of its script. */
class OcrProcessor {
    /** [onResult] gets the text found (none on failure). */
    fun recognize(bitmap: Bitmap, script: TextScript, onResult: (Text?) -> Unit) {
        val options = when (script) {
            TextScript.LATIN -> TextRecognizerOptions.DEFAULT_OPTIONS
            TextScript.CHINESE -> ChineseTextRecognizerOptions.Builder().build()
            TextScript.DEVANAGARI -> DevanagariTextRecognizerOptions.Builder().build()
            TextScript.JAPANESE -> JapaneseTextRecognizerOptions.Builder().build()
            TextScript.KOREAN -> KoreanTextRecognizerOptions.Builder().build()
        }
        TextRecognition.getClient(options).process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { onResult(it) }
            .addOnFailureListener { onResult(null) }
    }
}
