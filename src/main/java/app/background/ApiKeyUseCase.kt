package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model. */
class ApiKeyUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
