package app.files

import app.data.NameQuery
import app.permission.CheckReadWritePermissionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the name lookup on the IO dispatcher; the untyped result passes through to the caller
 * unchanged.
 */
internal suspend fun pathQuery(permission: CheckReadWritePermissionUseCase, path: String): Any? {
  val dependencies = permission.fileRepository
  return withContext(Dispatchers.IO) { NameQuery(dependencies, path).run() }
}
