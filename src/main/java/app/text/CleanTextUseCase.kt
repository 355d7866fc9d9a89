package app.text

/** Cleans extracted text before it is read or sent. */
class CleanTextUseCase
