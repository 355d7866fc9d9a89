/*
 * Runs a FavouriteLoader over the repository's folders on the IO dispatcher and returns its result
 * untyped.
 */
package app.files

import app.data.FavouriteLoader
import app.data.FavouriteFileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAll(source: FavouriteFileRepository): Any? {
  val repository = source.folders
  return withContext(Dispatchers.IO) { FavouriteLoader(repository).run() }
}
