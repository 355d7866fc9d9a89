/*
 * Runs the repository lookup for a file id on the IO dispatcher and returns its result untyped.
 */
package app.files

import app.lookup.GetFilePathAgainstFileIDUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun idQuery(settings: GetFilePathAgainstFileIDUseCase, id: Int): Any? {
  val database = settings.allFilesRepository
  return withContext(Dispatchers.IO) { database.getPdfNameExist(id) }
}
