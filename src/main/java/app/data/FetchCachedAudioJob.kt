/*
 * Passes the id and the constant 3 to AudioPdfTextQuery and runs it read-only, with no
 * transaction, on the PDF-detail dao's database, and returns the untyped result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery
import kotlinx.coroutines.CoroutineScope

class FetchCachedAudioJob(
    val repository: PdfDetailRepository,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.pdfDetailDao
        return performSuspending(dao.__db, true, false, AudioPdfTextQuery(id, 3))
    }
}
