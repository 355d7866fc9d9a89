package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils
import app.response.GetPdfDetailUseCase
import app.validation.UpdatePdfDetailUseCase

/** View model. */
class ChatUseCase(
    val updatePdfDetailUseCase: UpdatePdfDetailUseCase,
    val getPdfDetailUseCase: GetPdfDetailUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
