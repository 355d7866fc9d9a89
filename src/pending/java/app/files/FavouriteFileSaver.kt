package app.files

import app.data.FavouriteFileSaveUseCase
import app.records.FavouriteFileRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavouriteFileSaver(
    private val holder: FavouriteFileHolder,
    private val record: FavouriteFileRecord
) {
    /**
     * Returns once the IO-dispatched call has finished; the caller's dispatcher is not blocked.
     */
    suspend fun save() {
        val repository = holder.favouriteFileRepository

        withContext(Dispatchers.IO) {
            FavouriteFileSaveUseCase(repository, record)
        }
    }
}
