package app.background

import androidx.lifecycle.ViewModel
import app.chat.ChatState
import app.domain.common.FilterFilesUseCase
import app.domain.common.SharedPrefUtils
import app.settings.PackageNameUseCase
import app.validation.DeleteFilesUseCase

/** View model. */
class PdfCacheUseCase(
    val packageNameUseCase: PackageNameUseCase,
    val filterFilesUseCase: FilterFilesUseCase,
    val chatState: ChatState,
    val deleteFilesUseCase: DeleteFilesUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel()
