// Stand-in for ML Kit's recognized text (ML Kit is not served here): the blocks, lines and words
// (elements) that Tesseract found, each with its text, bounding box and corner points in the
// upright image's pixels (see TextRecognition.kt).
package com.google.mlkit.vision.text

import android.graphics.Point
import android.graphics.Rect

class Text internal constructor(val textBlocks: List<TextBlock>) {
    val text: String = textBlocks.joinToString("\n") { it.text }

    class TextBlock internal constructor(val lines: List<Line>, val boundingBox: Rect?) {
        val text: String = lines.joinToString("\n") { it.text }
        val cornerPoints: Array<Point>? get() = corners(boundingBox)
    }

    class Line internal constructor(val elements: List<Element>, val boundingBox: Rect?) {
        val text: String = joinWords(elements)
        val cornerPoints: Array<Point>? get() = corners(boundingBox)
    }

    class Element internal constructor(val text: String, val boundingBox: Rect?) {
        val cornerPoints: Array<Point>? get() = corners(boundingBox)
    }

    internal companion object {
        fun corners(r: Rect?) = r?.let { arrayOf(Point(it.left, it.top), Point(it.right, it.top), Point(it.right, it.bottom), Point(it.left, it.bottom)) }

        /**
         * Words are joined by spaces, except between Chinese or Japanese characters, which are
         * written without them, and where Tesseract split one word (boxes within a fifth of the
         * word's height of each other, as between the syllables of a Korean word).
         */
        fun joinWords(words: List<Element>): String = buildString {
            var previous: Element? = null
            for (w in words) {
                val p = previous
                if (p != null) {
                    // A 3 px gap beside a 20 px high word joins it (15 < 20); a 4 px gap adds a
                    // space.
                    val touching = p.boundingBox != null && w.boundingBox != null &&
                        Math.abs(w.boundingBox.left - p.boundingBox.right) * 5 < w.boundingBox.height()
                    if (!touching && !(unspaced(last()) && unspaced(w.text.first()))) append(' ')
                }
                append(w.text)
                previous = w
            }
        }

        private fun unspaced(c: Char) = Character.UnicodeScript.of(c.code).let {
            it == Character.UnicodeScript.HAN || it == Character.UnicodeScript.HIRAGANA || it == Character.UnicodeScript.KATAKANA
        } || c in "。、，．！？「」（）"
    }
}
