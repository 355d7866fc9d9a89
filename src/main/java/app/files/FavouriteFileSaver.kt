package app.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavouriteFileSaver(
    private val holder: FavouriteFileHolder,
    private val path: String
) {
    /**
     * Returns once the IO-dispatched call has finished; the caller's dispatcher is not blocked.
     */
    suspend fun save() {
        val repository = holder.favouriteFileRepository

        withContext(Dispatchers.IO) {
            repository.insert(path)
        }
    }
}
