package app.background

import androidx.lifecycle.ViewModel
import app.domain.common.DeleteFolderUseCase
import app.validation.RenameFolderUseCase

/** View model. */
class ChatFileUseCase(
    val deleteFolderUseCase: DeleteFolderUseCase,
    val renameFolderUseCase: RenameFolderUseCase
) : ViewModel()
