package app.files

import app.data.NewFileRepository
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.ocr.FileCleanupUseCase

/** Lists the new files that still exist on disk. */
class GetNewFilesUseCase(
    val newFileRepository: NewFileRepository,
    val fileCleanupUseCase: FileCleanupUseCase,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase
)
