package app.files

import app.data.FavouriteFileCheckUseCase
import app.data.FavouriteFileRepository
import app.settings.ComponentAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileExistsChecker(
    private val holder: ComponentAdapter,
    private val path: String
) {
    suspend fun exists(): Boolean {
        // The cast throws ClassCastException if target is not a FavouriteFileRepository.
        val repository = holder.target as FavouriteFileRepository

        val favourite = withContext(Dispatchers.IO) {
            FavouriteFileCheckUseCase(repository, path)
        }
        // Any non-null result counts as existing.
        return favourite != null
    }
}
