/*
 * Saves one file record into the favourites repository, with the write moved off the caller's
 * thread.
 */
package app.files

import app.db.entity.FileRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavouriteFileSaver(
    private val holder: FavouriteFileHolder,
    private val record: FileRecord
) {
    suspend fun save() {
        val repository = holder.favouriteFileRepository

        // The insert runs on the IO dispatcher, and save suspends until it finishes.
        withContext(Dispatchers.IO) {
            repository.insert(record)
        }
    }
}
