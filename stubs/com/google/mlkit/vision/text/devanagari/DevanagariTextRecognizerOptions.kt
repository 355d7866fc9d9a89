// Stand-in for ML Kit's Devanagari text recognizer options (ML Kit is not served here): Devanagari script
// is read by Tesseract's hin,mar,nep model(s), with English for Latin words among it (see ../TextRecognition.kt).
package com.google.mlkit.vision.text.devanagari

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class DevanagariTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguages = listOf("hin", "mar", "nep", "eng")

    class Builder {
        fun build() = DevanagariTextRecognizerOptions()
    }
}
