package app.background

import androidx.lifecycle.ViewModel
import app.settings.UpdateRecentFileUseCase

/** View model. */
class PdfUseCase(
    val updateRecentFileUseCase: UpdateRecentFileUseCase
) : ViewModel()
