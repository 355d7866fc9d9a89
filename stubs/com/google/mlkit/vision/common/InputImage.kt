// Stand-in for ML Kit's InputImage (ML Kit is not served here): a bitmap and how far it must be
// turned clockwise to stand upright; the text recognition stand-in reads it.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(internal val bitmap: Bitmap, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            // -90 and 450 pass here as 270 and 90; ML Kit rejects them.
            require(rotationDegrees % 90 == 0) { "Invalid rotation: only 0, 90, 180 or 270 is supported" }
            return InputImage(bitmap, ((rotationDegrees % 360) + 360) % 360)
        }
    }
}
