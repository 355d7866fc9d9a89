/*
 * Runs a read-only Room query on the text DAO's database with id, name and the fixed argument 2,
 * and returns its untyped result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.TranslatedTextAction

internal suspend fun TextContentCheckJob(repository: AudioDao, id: Long, name: String): Any? {
    val dao = repository.textDao
    return performSuspending(dao.__db, true, false, TranslatedTextAction(id, name, 2))
}
