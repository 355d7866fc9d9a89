/*
 * Builds a file record from the item's path, name, formatted size and formatted modification date,
 * then inserts it through the browser view model's repository.
 */
package app.background

import app.db.entity.FileRecord
import app.files.FileItem
import app.util.FormatUtils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SaveFileRecordCoroutine(item: FileItem, viewModel: FileBrowserViewModel) {
    val repository = viewModel.fileRecordRepository
    val name = item.name
    val path = item.path
    val size = FormatUtils.formatSize(item.size)
    val date = FormatUtils.formatDate(item.lastModified)
    val record = FileRecord(0, path, name, date, size)
    repository.insert(record)
}
