package app.domain.common

import app.data.DataStore
import app.data.FolderRepository

/** Deletes a folder and its file links. */
class DeleteFolderUseCase(
    val folderRepository: FolderRepository,
    val folderFilesRepository: DataStore
)
