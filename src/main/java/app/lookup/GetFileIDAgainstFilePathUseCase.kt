package app.lookup

import app.data.AllFileStore
import app.files.pathQuery

/** Gives the allFiles id stored for a path. */
class GetFileIDAgainstFilePathUseCase(
    val allFilesRepository: AllFileStore
) {
    suspend fun findFileId(path: String) = pathQuery(this, path) as Int?
}
