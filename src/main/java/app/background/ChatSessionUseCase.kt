package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model. */
class ChatSessionUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
