package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils

/** The file selection screen's count: [fileSize] files are selected; select all asks the list through [selectAll]. */
class ApiKeyUseCase(
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    var fileSize = 0
    var selectAll: (() -> Unit)? = null

    fun setItemSelect(all: Boolean) {
        if (all) selectAll?.invoke()
    }
}
