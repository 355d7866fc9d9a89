package app.lookup

import app.data.AllFileStore

/** Gives the allFiles id stored for a path. */
class GetFileIDAgainstFilePathUseCase(
    val allFilesRepository: AllFileStore
) {
    /** The id of the file at [path], or null when the app has not recorded it. */
    suspend fun findFileId(path: String): Int? = allFilesRepository.getIdByNameExclude(path)
}
