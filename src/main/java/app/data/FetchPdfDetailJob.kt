/*
 * Runs AudioPdfTextQuery, built from the id and the constant 2, through performSuspending on the
 * PDF-detail dao's database, and returns whatever the query yields, untyped.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery
import kotlinx.coroutines.CoroutineScope

class FetchPdfDetailJob(
    val repository: PdfDetailRepository,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.pdfDetailDao
        // Read-only query, run outside a transaction
        return performSuspending(dao.__db, false, true, AudioPdfTextQuery(id, 2))
    }
}
