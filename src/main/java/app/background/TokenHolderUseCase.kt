package app.background

import androidx.lifecycle.ViewModel
import app.domain.file.CheckReadWritePermissionUseCase

/** View model. */
class TokenHolderUseCase(
    val checkReadWritePermissionUseCase: CheckReadWritePermissionUseCase
) : ViewModel()
