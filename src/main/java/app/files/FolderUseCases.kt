/*
 * Groups the repositories and file-id lookup that FolderSizeCalculator reads through its holder.
 */
package app.files

import app.data.DataStore
import app.data.FolderRepository
import app.lookup.GetFileIDAgainstFilePathUseCase

class FolderUseCases(
    val folderFilesRepository: DataStore,
    val folderRepository: FolderRepository,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase
)
