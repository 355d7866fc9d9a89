package app.ocr

/** The scripts that text recognition has a model for. */
enum class ImageSource { LATIN, CHINESE, DEVANAGARI, JAPANESE, KOREAN }
