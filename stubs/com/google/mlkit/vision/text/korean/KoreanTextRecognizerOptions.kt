// Stand-in for ML Kit's Korean text recognizer options (ML Kit is not served here): Korean script
// is read by the first installed of Tesseract's kor models, with its English model for the Latin
// words among it (see ../TextRecognition.kt).
package com.google.mlkit.vision.text.korean

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class KoreanTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguages = listOf("kor", "eng")

    class Builder {
        fun build() = KoreanTextRecognizerOptions()
    }
}
