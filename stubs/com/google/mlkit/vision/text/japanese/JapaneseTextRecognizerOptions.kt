// Stand-in for ML Kit's Japanese text recognizer options (ML Kit is not served here): Japanese
// script is read by the first installed of Tesseract's jpn models, with its English model for the
// Latin words among it (see ../TextRecognition.kt).
package com.google.mlkit.vision.text.japanese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class JapaneseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguages = listOf("jpn", "eng")

    class Builder {
        fun build() = JapaneseTextRecognizerOptions()
    }
}
