package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.ChatFileNameUseCase
import app.settings.PackageNameUseCase

/** View model. */
class AdViewModel(
    val packageNameUseCase: PackageNameUseCase,
    val chatFileNameUseCase: ChatFileNameUseCase
) : ViewModel()
