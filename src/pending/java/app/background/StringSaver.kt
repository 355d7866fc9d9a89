/*
 * Runs PdfListener with the store's repository and the item's name on the IO dispatcher.
 */
package app.background

import allfiles.support.FolderFileItem
import repository.PdfListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TitleFetcher(store: AllChatHistoryUseCase, item: FolderFileItem) {
    withContext(Dispatchers.IO) {
        PdfListener(store.repository, item.name)
    }
}
