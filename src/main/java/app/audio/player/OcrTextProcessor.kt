/*
 * Only carries a CleanTextUseCase and has no behaviour of its own.
 */
package app.audio.player

import app.text.CleanTextUseCase

class OcrTextProcessor(
    val cleanTextUseCase: CleanTextUseCase
)
