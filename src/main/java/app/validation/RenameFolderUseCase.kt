package app.validation

import app.data.FolderRepository

/** Renames a folder. */
class RenameFolderUseCase(
    val folderRepository: FolderRepository
)
