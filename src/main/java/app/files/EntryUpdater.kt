package app.files

import allfiles.support.FolderFileItem
import allfiles.support.FolderDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateEntry(owner: RemoveFilesFromFolderUseCase, entry: FolderFileItem, config: FolderDetail): Unit? {
  val id = owner.getFileIDAgainstFilePathUseCase.findFileId(entry.path)
  val current = owner.folderRepository.getFolderById(config.id) ?: return null
  // The folder loses one file and its size before the file is linked by id
  owner.folderRepository.updateFirstAndLastPage(current.id, current.totalFiles - 1, current.totalSize - entry.size, System.currentTimeMillis())
  // Null here means no link was made; null also means the folder was missing.
  if (id == null) return null
  withContext(Dispatchers.IO) { owner.folderFilesRepository.removeFromFolder(config.id, id.toLong()) }
  return Unit
}
