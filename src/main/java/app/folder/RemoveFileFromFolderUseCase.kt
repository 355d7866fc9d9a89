package app.folder

import app.data.DataStore
import app.data.FolderRepository

/** Takes a deleted file out of its folders and corrects their totals. */
class RemoveFileFromFolderUseCase(
    val folderFilesRepository: DataStore,
    val folderRepository: FolderRepository,
    val updateFolderStatsUseCase: UpdateFolderStatsUseCase
)
