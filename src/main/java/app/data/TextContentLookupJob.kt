/*
 * Works like the check job but with the fixed argument 1: a read-only query by id and name that
 * returns an untyped result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.TranslatedTextAction

internal suspend fun TextContentLookupJob(repository: AudioDao, id: Long, name: String): Any? {
    val dao = repository.textDao
    return performSuspending(dao.__db, true, false, TranslatedTextAction(id, name, 1))
}
