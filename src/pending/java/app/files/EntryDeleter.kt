package app.files

import app.data.EntryRemoval
import app.entries.EntryDeletionDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteEntry(dependencies: EntryDeletionDependencies, path: String) {
  // Paths with no known file id are ignored; the removal only runs with an id.
  val id = dependencies.permission.findFileId(path) ?: return
  withContext(Dispatchers.IO) { EntryRemoval(dependencies.entries, id).run() }
}
