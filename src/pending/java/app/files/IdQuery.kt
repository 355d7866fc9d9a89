package app.files

import app.data.FileIdQuery
import app.settings.ComponentAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the id lookup on the IO dispatcher and returns its untyped result.
 */
internal suspend fun idQuery(settings: ComponentAdapter, id: Int): Any? {
  val database = settings.fileRepository
  return withContext(Dispatchers.IO) { FileIdQuery(database, id).run() }
}
