package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model. */
class ApiKeyUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    /** Whether the user chose the dark app mode in the settings. */
    fun isDarkMode() = sharedPrefUtils.getBoolean("AppMode", false)

    fun hasApiKey() = isDarkMode()
}
