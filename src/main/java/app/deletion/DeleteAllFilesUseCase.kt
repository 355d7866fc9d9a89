package app.deletion

import app.data.AllFileStore
import app.data.NewFileRepository
import app.data.PdfDetailRepository
import app.domain.common.SharedPrefUtils

/** Deletes the given files and their records. */
class DeleteAllFilesUseCase(
    val allFilesRepository: AllFileStore,
    val newFileRepository: NewFileRepository,
    val deleteFileUseCase: DeleteFileUseCase,
    val sharedPrefUtils: SharedPrefUtils,
    val pdfDetailRepository: PdfDetailRepository
)
