/*
 * Reports whether a folder has any entries by asking the holder's data store for the ids listed
 * under it.
 */
package app.files

import app.permissions.CheckFileInFolderUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderHasFilesChecker(
    private val holder: CheckFileInFolderUseCase,
    private val folderId: Int
) {
    suspend fun hasFiles(): Boolean {
        val dataStore = holder.dataStore

        val files = withContext(Dispatchers.IO) {
            // The id is widened to Long for the query, which runs on the IO dispatcher.
            dataStore.getFolderIds(folderId.toLong())
        }
        // An empty list gives false.
        return files.isNotEmpty()
    }
}
