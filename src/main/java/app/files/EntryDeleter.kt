/*
 * Removes the stored record for a file path by finding the id for that path and deleting by that
 * id.
 */
package app.files

import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteEntry(dependencies: AddRemovedFileNewFileDataBaseUseCase, path: String) {
  // A path with no id returns early, and nothing is deleted.
  val id = dependencies.getFileIDAgainstFilePathUseCase.findFileId(path) ?: return
  withContext(Dispatchers.IO) { dependencies.newFileRepository.deleteById(id.toLong()) }
}
