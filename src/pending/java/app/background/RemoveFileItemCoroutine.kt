/*
 * Removes the first entry in the view model's items with the item's path; no match leaves the list
 * unchanged.
 */
package app.background

import app.files.FileItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RemoveFileItemCoroutine(viewModel: FileListViewModel, item: FileItem) {
    val items = viewModel.items
    for (i in 0 until items.size) {
        if (items[i].path == item.path) {
            items.removeAt(i)
            break
        }
    }
}
