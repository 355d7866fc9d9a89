package app.validation

import app.deletion.DeleteFileUseCase

/** Deletes several files. */
class DeleteFilesUseCase(
    val deleteFileUseCase: DeleteFileUseCase
)
