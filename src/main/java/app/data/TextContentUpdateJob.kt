/*
 * Runs a writable, transactional Room call with kind and the fixed argument 6; the repository uses
 * it to delete by PDF id.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery

internal suspend fun TextContentUpdateJob(repository: TextContentRepository, kind: Int) {
    val dao = repository.textContentDao
    performSuspending(dao.__db, false, true, AudioPdfTextQuery(kind, 6))
}
