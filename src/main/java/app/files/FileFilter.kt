/*
 * Keeps only the files that have a stored id and whose folder check reports no files inside.
 */
package app.files

import app.domain.common.FilterFilesUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun filterFiles(files: List<File>, services: FilterFilesUseCase): MutableList<File> {
  val result = mutableListOf<File>()
  for (file in files) {
    // A file with no id is dropped, not kept.
    val fileId = services.filePermission.findFileId(file.path) ?: continue
    val hasFilesInside = withContext(Dispatchers.IO) {
      FolderHasFilesChecker(services.folderPermission, fileId).hasFiles()
    }
    if (!hasFilesInside) result.add(file)
  }
  return result.toMutableList()
}
