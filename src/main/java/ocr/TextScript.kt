package ocr

/** The script a page is recognized in (each has its own recognizer). */
enum class TextScript {
    /**
     * A new script here needs a recognizer of its own as well.
     */
    LATIN, CHINESE, DEVANAGARI, JAPANESE, KOREAN
}
