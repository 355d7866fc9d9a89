package ocr

/**
 * The screen holds one, calling nothing on it: a page is recognized through the screen's
 * TextRecognizerHolder (its recognizer for the text's script) and OcrResultHandler.
 */
class OcrProcessor
