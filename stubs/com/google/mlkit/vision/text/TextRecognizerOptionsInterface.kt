// Stand-in for ML Kit's text recognizer options (ML Kit is not served here): each script's options
// name the Tesseract models that read it, best first; the recognizer uses the first one installed,
// with English beside it (see TextRecognition.kt).
package com.google.mlkit.vision.text

interface TextRecognizerOptionsInterface {
    val tesseractLanguages: List<String>
}
