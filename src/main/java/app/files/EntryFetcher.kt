/*
 * Looks up a folder by id and copies its fields into a FolderDetail; a missing folder gives null.
 */
package app.files

import allfiles.support.FolderDetail

internal suspend fun fetchEntry(holder: GetFolderDetailUseCase, id: Long): FolderDetail? {
  val entity = holder.folderRepository.getFolderById(id)
  if (entity != null) {
    return FolderDetail(entity.id, entity.name, entity.totalFiles, entity.totalSize, entity.dateModified)
  }
  return null
}
