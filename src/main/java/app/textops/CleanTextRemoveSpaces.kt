package app.textops

import app.text.CleanTextUseCase

/** Cleans a text and removes its extra spaces. */
class CleanTextRemoveSpaces(
    val cleanTextUseCase: CleanTextUseCase
)
