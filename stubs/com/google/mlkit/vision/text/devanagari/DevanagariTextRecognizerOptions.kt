// Stand-in for ML Kit's Devanagari text recognizer options (ML Kit is not served here): Devanagari
// script is read by the first installed of Tesseract's hin, mar or nep models, with its English
// model for the Latin words among it (see ../TextRecognition.kt).
package com.google.mlkit.vision.text.devanagari

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class DevanagariTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguages = listOf("hin", "mar", "nep", "eng")

    class Builder {
        fun build() = DevanagariTextRecognizerOptions()
    }
}
