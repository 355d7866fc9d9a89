package app.files

import allfiles.support.FolderFileItem
import allfiles.support.FolderRecord
import app.data.FileIdQuery
import app.data.FolderFileIdsQuery
import app.navigation.ChatDependencies
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun collectFileEntries(dependencies: ChatDependencies, folder: FolderRecord): MutableList<FolderFileItem> {
  val entries = mutableListOf<FolderFileItem>()
  val database = dependencies.folderFiles
  @Suppress("UNCHECKED_CAST")
  val fileIds = withContext(Dispatchers.IO) { FolderFileIdsQuery(database, folder.id).run() } as List<Long>
  val permission = dependencies.fileRepository
  val settings = dependencies.settings
  for (id in fileIds) {
    // Ids narrowed to Int; an id with no stored path is skipped, so entries can be fewer than ids.
    val path = withContext(Dispatchers.IO) { FileIdQuery(permission, id.toInt()).run() } as String? ?: continue
    val isFavourite = withContext(Dispatchers.IO) { ChatHistoryAdapter(settings, path).run() } as Boolean
    val file = File(path)
    // Size and modification time are read from disk now, so a missing file gives zero for both.
    entries.add(FolderFileItem(file.name, file.path, file.length(), isFavourite, file.lastModified()))
  }
  return entries
}
