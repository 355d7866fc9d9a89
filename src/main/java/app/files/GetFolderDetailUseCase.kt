package app.files

import app.data.FolderRepository

/** Reads one folder's details. */
class GetFolderDetailUseCase(
    val folderRepository: FolderRepository
)
