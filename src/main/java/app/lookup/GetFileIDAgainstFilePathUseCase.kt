package app.lookup

import app.data.AllFileStore
import app.db.entity.AllFileEntity
import app.files.pathQuery

/** Gives the allFiles id stored for a path. */
class GetFileIDAgainstFilePathUseCase(
    val allFilesRepository: AllFileStore
) {
    /**
     * Null when no row has the path; any other result type throws ClassCastException at this cast.
     */
    suspend fun findFileId(path: String) = pathQuery(this, path) as Int?

    /** The id stored for path; a path not stored yet (a file another app opened) is stored first. */
    suspend fun getOrAddFileId(path: String): Int = findFileId(path) ?: allFilesRepository.insert(AllFileEntity(0, path)).toInt()
}
