package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model. */
class LanguageUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
