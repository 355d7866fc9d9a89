package app.storage

import app.files.FileSystemHelper

/** Deletes the app's internal files made for a document. */
class DeleteInternalFileUseCase(
    val fileSystemHelper: FileSystemHelper
)
