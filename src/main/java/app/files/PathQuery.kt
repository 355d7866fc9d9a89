/*
 * Runs the repository's id lookup for a path on the IO dispatcher and returns the result as Any?.
 */
package app.files

import app.lookup.GetFileIDAgainstFilePathUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pathQuery(permission: GetFileIDAgainstFilePathUseCase, path: String): Any? {
  val dependencies = permission.allFilesRepository
  return withContext(Dispatchers.IO) { dependencies.getIdByNameExclude(path) }
}
