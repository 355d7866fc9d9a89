package app.storage

import app.files.FileSystemHelper
import java.io.File

/** Deletes the app's internal files made for a document. */
class DeleteInternalFileUseCase(
    val fileSystemHelper: FileSystemHelper
) {
    /** Deletes one of the app's stored files, such as a sentence's cached audio. */
    fun delete(file: File) = file.delete()
}
