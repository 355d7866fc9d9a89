package app.newfile

import app.data.NewFileRepository
import app.db.entity.AllFileEntity
import app.db.entity.NewFileEntity
import app.files.deleteEntry
import app.lookup.GetFileIDAgainstFilePathUseCase

/** Puts files on the new-files list, and takes a removed or opened file off it. */
class AddRemovedFileNewFileDataBaseUseCase(
    val newFileRepository: NewFileRepository,
    val getFileIDAgainstFilePathUseCase: GetFileIDAgainstFilePathUseCase
) {
    suspend fun removeByPath(path: String) = deleteEntry(this, path)

    /** Records the file at [path] the first time it is seen, and lists it as new when [asNew]; true then. */
    suspend fun addFile(path: String, asNew: Boolean): Boolean {
        // A path that is already recorded is left alone, so a repeat call neither duplicates the
        // record nor lists it as new again.
        if (getFileIDAgainstFilePathUseCase.findFileId(path) != null) return false
        val id = getFileIDAgainstFilePathUseCase.allFilesRepository.insert(AllFileEntity(0, path))
        // The new-files entry refers to the id that the insert returned.
        if (asNew) newFileRepository.insert(NewFileEntity(0, id))
        return true
    }
}
