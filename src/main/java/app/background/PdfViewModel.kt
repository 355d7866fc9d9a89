package app.background

import androidx.lifecycle.ViewModel
import app.text.CleanTextUseCase

/** View model. */
class PdfViewModel(
    val cleanTextUseCase: CleanTextUseCase
) : ViewModel()
