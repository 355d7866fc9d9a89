package app.files

import app.data.DataStore
import app.data.FolderRepository
import app.lookup.GetFileIDAgainstFilePathUseCase

/** Takes files out of a folder and corrects its totals. */
class RemoveFilesFromFolderUseCase(
    val folderFilesRepository: DataStore,
    val folderRepository: FolderRepository,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase
)
