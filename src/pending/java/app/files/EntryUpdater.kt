package app.files

import allfiles.support.FolderFileItem
import allfiles.support.FolderRecord
import app.data.FolderFileLinker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateEntry(owner: FolderFilesManager, entry: FolderFileItem, config: FolderRecord): Unit? {
  val id = owner.permission.findFileId(entry.path)
  val current = owner.folders.getFolder(config.id) ?: return null
  // The folder loses one file and its size before the file is linked by id
  owner.folders.updateFolder(current.id, current.fileCount - 1, current.totalSize - entry.length, System.currentTimeMillis())
  // Null here means no link was made; null also means the folder was missing.
  if (id == null) return null
  withContext(Dispatchers.IO) { FolderFileLinker(owner.folderFiles, config.id, id).run() }
  return Unit
}
