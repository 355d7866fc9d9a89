package app.recognition

import android.graphics.Rect

/** A block of recognized text, in block order, with its box in the image's pixels. */
class RecognizedText {
    var index = 0
    var text = ""
    /**
     * Starts null and stays null until a box is assigned.
     */
    var boundingBox: Rect? = null
}
