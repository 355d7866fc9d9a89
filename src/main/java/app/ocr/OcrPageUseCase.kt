package app.ocr

import app.text.CleanTextUseCase

/** Reads the text of a page image. */
class OcrPageUseCase(
    val httpRequestUseCase: HttpRequestUseCase,
    val cleanTextUseCase: CleanTextUseCase
)
