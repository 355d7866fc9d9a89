// Stand-in for ML Kit's Chinese text recognizer options (ML Kit is not served here): Chinese script
// is read by the first installed of Tesseract's chi_sim or chi_tra models, with its English model
// for the Latin words among it (see ../TextRecognition.kt).
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguages = listOf("chi_sim", "chi_tra", "eng")

    class Builder {
        fun build() = ChineseTextRecognizerOptions()
    }
}
