package app.tts

import android.graphics.Rect

/** A recognized block of a page: its box in the page bitmap's pixels and its cleaned text. */
class TextBlockInfo(val bounds: Rect?, val text: String)
