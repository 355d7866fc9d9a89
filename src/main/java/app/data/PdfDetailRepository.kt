package app.data

import app.data.entity.PdfDetail
import app.db.dao.TextContentDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A PDF's reading progress (table PdfDetail), by the file's allFiles id. */
class PdfDetailRepository(val pdfDetailDao: TextContentDao) {
    /**
     * Every query is moved onto Dispatchers.IO, so these can be called from the main thread.
     */
    suspend fun insert(detail: PdfDetail) = withContext(Dispatchers.IO, UpdatePdfDetailJob(this, detail)) as Long
    /**
     * pdfId is the file's allFiles id; getDetail and getCurrentPage give null when it has no row.
     */
    suspend fun getDetail(pdfId: Int) = withContext(Dispatchers.IO, FetchBoundingBoxPageJob(this, pdfId)) as PdfDetail?
    suspend fun getCurrentPage(pdfId: Int) = withContext(Dispatchers.IO, FetchCachedAudioJob(this, pdfId)) as Int?
    /** Returns the number of rows changed. */
    suspend fun updateProgress(pdfId: Int, totalPages: Int, currentPage: Int, lastReadTime: Long) =
        withContext(Dispatchers.IO, FetchPageRangeJob(this, pdfId, totalPages, currentPage, lastReadTime)) as Int
    /** Returns the number of rows changed. */
    suspend fun delete(pdfId: Int) = withContext(Dispatchers.IO, FetchPdfDetailJob(this, pdfId)) as Int
}
