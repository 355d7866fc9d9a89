package app.background

import androidx.lifecycle.ViewModel
import app.files.FolderRepositoryHolder
import app.files.FolderUseCases
import app.response.ResponseMapper

/** The folders screen's view model. */
class FolderDetailUseCase(
    val getAllFoldersUseCase: ResponseMapper,
    val createFolderUseCase: FolderRepositoryHolder,
    val addFilesToFolderUseCase: FolderUseCases
) : ViewModel()
