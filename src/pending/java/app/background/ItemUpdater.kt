/*
 * Signals save start on the main thread, processes the named folder on IO, then tells the store
 * the item was added.
 */
package app.background

import app.fragment.support.HistoryInterface
import repository.FolderProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileAdder(store: ItemOwner, folderName: String, item: HistoryInterface) {
    withContext(Dispatchers.Main) { onSaveStarted(item) }
    withContext(Dispatchers.IO) { FolderProcessor(folderName, store.folderRepository) }
    store.onItemAdded(item)
}
