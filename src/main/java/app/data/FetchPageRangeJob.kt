/*
 * Builds a PdfDetailProgressUpdate from page, progress, id and timestamp and runs it in a writable
 * Room transaction on the PDF-detail dao's database, and returns its result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.PdfDetailProgressUpdate
import kotlinx.coroutines.CoroutineScope

class FetchPageRangeJob(
    val repository: PdfDetailRepository,
    val id: Int,
    val page: Int,
    val progress: Int,
    val timestamp: Long
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.pdfDetailDao
        // The argument order differs from the constructor's: page and progress come first and id
        // comes third.
        return performSuspending(dao.__db, false, true, PdfDetailProgressUpdate(page, progress, id, timestamp))
    }
}
