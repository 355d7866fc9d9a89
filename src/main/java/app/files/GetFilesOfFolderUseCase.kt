package app.files

import app.data.AllFileStore
import app.data.DataStore

/** Lists a folder's files. */
class GetFilesOfFolderUseCase(
    val folderFilesRepository: DataStore,
    val checkFavouriteUseCase: CheckFavouriteUseCase,
    val allFilesRepository: AllFileStore
)
