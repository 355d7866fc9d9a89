/*
 * Deletes the stored file record whose path matches the given item's path.
 */
package app.background

import app.files.FileItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.DeleteFileRecordCoroutine(viewModel: FileListViewModel, item: FileItem) {
    viewModel.fileRepository.deleteByPath(item.path)
}
