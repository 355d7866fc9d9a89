package ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.text.Text

/** The pages recognized so far (by page number): their images and the text blocks found on them. */
class OcrState {
    val pageBitmaps = HashMap<Int, Bitmap>()
    val pageBlocks = HashMap<Int, List<Text.TextBlock>>()
}
