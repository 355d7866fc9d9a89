package app.settings

import app.data.FolderRepository

/** Whether a folder name is taken. */
class CheckFolderNameUseCase(
    val folderRepository: FolderRepository
)
