package app.files

import allfiles.support.FolderRecord

/**
 * Returns null when the repository has no folder with this id.
 */
internal suspend fun fetchEntry(holder: FolderRepositoryHolder, id: Long): FolderRecord? {
  val entity = holder.repository.getFolder(id)
  if (entity != null) {
    return FolderRecord(entity.id, entity.name, entity.fileCount, entity.totalSize, entity.updatedAt)
  }
  return null
}
