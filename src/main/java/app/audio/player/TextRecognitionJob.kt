/*
 * Runs on-device OCR on a bitmap with ML Kit. run picks a recognizer client for the ImageSource,
 * wraps the bitmap as an InputImage and awaits the recognition task. Each text block then becomes
 * a RecognizedText holding its position, cleaned text and box.
 */
package app.audio.player

import app.ocr.ImageSource
import app.recognition.RecognizedText
import app.text.CleanTextUseCase
import app.textops.CleanTextRemoveSpaces
import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.tasks.await

class TextRecognitionJob(
    private val ocrTextProcessor: CleanTextRemoveSpaces,
    private val ocrModel: ImageSource,
    private val image: Bitmap
) {

    suspend fun run(): List<RecognizedText> {
        // The when is an expression, so it must cover every ImageSource value; adding a value
        // needs a new branch here. A fresh client is created on each run.
        val client = when (ocrModel) {
            ImageSource.LATIN -> {
                com.google.mlkit.vision.text.TextRecognition.getClient(
                    TextRecognizerOptions.DEFAULT_OPTIONS
                )
            }
            
            ImageSource.CHINESE -> {
                com.google.mlkit.vision.text.TextRecognition.getClient(
                    ChineseTextRecognizerOptions.Builder().build()
                )
            }
            
            ImageSource.DEVANAGARI -> {
                com.google.mlkit.vision.text.TextRecognition.getClient(
                    DevanagariTextRecognizerOptions.Builder().build()
                )
            }
            
            ImageSource.JAPANESE -> {
                com.google.mlkit.vision.text.TextRecognition.getClient(
                    JapaneseTextRecognizerOptions.Builder().build()
                )
            }
            
            ImageSource.KOREAN -> {
                com.google.mlkit.vision.text.TextRecognition.getClient(
                    KoreanTextRecognizerOptions.Builder().build()
                )
            }
        }

        // Rotation 0 means the bitmap is processed as it stands, with no turn applied.
        val inputImage = InputImage.fromBitmap(image, 0)

        return try {
            val task = client.process(inputImage)

            val visionText = task.await()

            val detectedText = mutableListOf<RecognizedText>()

            // index is the block's position in ML Kit's textBlocks list, starting at 0, so the
            // third block gets 2.
            visionText.textBlocks.forEachIndexed { index, block ->
                val cleanedText = CleanTextUseCase.clean(block.text)
                detectedText.add(
                    RecognizedText().apply {
                        this.index = index
                        this.text = cleanedText
                        // ML Kit may report no bounding box for a block, so boundingBox can be
                        // null.
                        this.boundingBox = block.boundingBox
                    }
                )
            }

            detectedText
        } catch (exception: Exception) {
            // Any failure, including a failed recognition task, gives an empty list, the same
            // result as an image with no text.
            emptyList()
        } finally {
            // The client is closed whether recognition succeeds or fails, since each run creates
            // its own.
            client.close()
        }
    }
}
