package app.folder

import app.data.DataStore
import app.data.FolderRepository
import app.lookup.GetFilePathAgainstFileIDUseCase

/** Recounts a folder's files and size from the files on disk. */
class UpdateFolderStatsUseCase(
    val folderFilesRepository: DataStore,
    val folderRepository: FolderRepository,
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase
)
