/*
 * Runs AudioPdfTextQuery, built from the id and the constant 4, on the PDF-detail dao's database,
 * read-only and outside a transaction, and returns its result untyped.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.AudioPdfTextQuery
import kotlinx.coroutines.CoroutineScope

class FetchBoundingBoxPageJob(
    val repository: PdfDetailRepository,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.pdfDetailDao
        return performSuspending(dao.__db, true, false, AudioPdfTextQuery(id, 4))
    }
}
