/*
 * Creates a new folder record for a path, with zero file count and size, and inserts it on the IO
 * dispatcher.
 */
package app.files

import app.data.FolderRecordInsertUseCase
import app.db.entity.FolderRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderRecordCreator(
    private val path: String,
    private val holder: FolderRepositoryHolder
) {
    suspend fun create(): Any? {
        val timestamp = System.currentTimeMillis()

        // id, path, file count, file size, timestamp
        val record = FolderRecord(0L, path, 0L, 0L, timestamp)

        val repository = holder.folderRepository
        // The insert use case is built fresh for this repository on each call, and whatever it
        // returns is passed back unchanged as Any?.
        val id = withContext(Dispatchers.IO) {
            FolderRecordInsertUseCase(repository)(record)
        }
        return id
    }
}
