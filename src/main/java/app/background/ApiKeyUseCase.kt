package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** View model. */
class ApiKeyUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    /** Whether the user chose the dark app mode in the settings. */
    fun isDarkMode() = sharedPrefUtils.getBoolean("AppMode", false)
    /** The chat history screen asks the app mode under this name: its image and ad border follow the theme. */
    fun hasApiKey() = isDarkMode()

    // The file selection screen's count: [fileSize] files are selected; select all asks the list through [selectAll].
    var fileSize = 0
    var selectAll: (() -> Unit)? = null

    fun setItemSelect(all: Boolean) {
        if (all) selectAll?.invoke()
    }
}
