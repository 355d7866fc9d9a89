package app.lookup

import app.data.AllFileStore
import app.files.idQuery

/** Gives the path stored for an allFiles id. */
class GetFilePathAgainstFileIDUseCase(
    val allFilesRepository: AllFileStore
) {
    /**
     * Null when no row has the id.
     */
    suspend fun fetchAsync(id: Int) = idQuery(this, id) as String?
}
