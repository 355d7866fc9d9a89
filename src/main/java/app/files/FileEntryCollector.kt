/*
 * Turns a folder's stored file ids into items: each id is resolved to a path, that path is checked
 * as a favourite, and its name, size and modification time are read from the file on disk.
 */
package app.files

import allfiles.support.FolderFileItem
import allfiles.support.FolderDetail
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun collectFileEntries(dependencies: GetFilesOfFolderUseCase, folder: FolderDetail): MutableList<FolderFileItem> {
  val entries = mutableListOf<FolderFileItem>()
  val database = dependencies.folderFilesRepository
  @Suppress("UNCHECKED_CAST")
  val fileIds = withContext(Dispatchers.IO) { database.getFileIds(folder.id) }
  val permission = dependencies.allFilesRepository
  val settings = dependencies.checkFavouriteUseCase
  for (id in fileIds) {
    // An id with no path is skipped, so fewer items than ids may come back.
    val path = withContext(Dispatchers.IO) { permission.getPdfNameExist(id.toInt()) } ?: continue
    val isFavourite = withContext(Dispatchers.IO) { FileExistsChecker(settings, path).exists() }
    val file = File(path)
    entries.add(FolderFileItem(file.name, file.path, file.length(), isFavourite, file.lastModified()))
  }
  return entries
}
