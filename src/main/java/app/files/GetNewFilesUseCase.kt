package app.files

import app.data.NewFileRepository
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.lookup.GetFilePathAgainstFileIDUseCase

/** Lists the new files that still exist on disk. */
class GetNewFilesUseCase(
    val newFileRepository: NewFileRepository,
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase
)
