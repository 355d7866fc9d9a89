package app.newfile

import app.data.NewFileRepository
import app.files.deleteEntry
import app.lookup.GetFileIDAgainstFilePathUseCase

/** Takes a removed file off the new-files list. */
class AddRemovedFileNewFileDataBaseUseCase(
    val newFileRepository: NewFileRepository,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase
) {
    suspend fun removeByPath(path: String) = deleteEntry(this, path)
}
