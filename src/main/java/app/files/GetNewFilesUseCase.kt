package app.files

import app.data.NewFileRepository
import app.lookup.GetFilePathAgainstFileIDUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase

/** Lists the new files that still exist on disk. */
class GetNewFilesUseCase(
    val newFileRepository: NewFileRepository,
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase
)
