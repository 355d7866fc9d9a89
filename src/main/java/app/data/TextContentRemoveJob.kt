/*
 * Runs a read-only query with kind and the fixed argument 5; the repository passes a PDF id as
 * kind and casts the result to a list.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery

internal suspend fun TextContentRemoveJob(repository: TextContentRepository, kind: Int): Any? {
    val dao = repository.textContentDao
    return performSuspending(dao.__db, true, false, AudioPdfTextQuery(kind, 5))
}
