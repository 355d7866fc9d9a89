/*
 * Reports whether a path is stored as a favourite by looking it up in the holder's favourites
 * repository.
 */
package app.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileExistsChecker(
    private val holder: CheckFavouriteUseCase,
    private val path: String
) {
    suspend fun exists(): Boolean {
        val repository = holder.favouriteFileRepository

        val favourite = withContext(Dispatchers.IO) {
            repository.get(path)
        }
        // Any non-null lookup result counts as a match.
        return favourite != null
    }
}
