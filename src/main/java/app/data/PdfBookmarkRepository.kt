/*
 * Gives suspending access to bookmark pages keyed by PDF file name, running each PdfDetailDao call
 * on Dispatchers.IO and returning its result. Saving takes a whole BookmarkPageEntry. Single-page
 * deletion passes a name and position to complexDelete. loadBookmarkPages returns a List<Int> of
 * pages for one file, and deleteBookmarkPagesForPdf hands only the file name to clearAll.
 */
package app.data

import app.db.dao.PdfDetailDao
import app.db.entity.BookmarkPageEntry
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class PdfBookmarkRepository @Inject constructor(
    private val pdfBookmarkPagesDao: PdfDetailDao
) {

    suspend fun insertPdfSavedBookmark(bookmarkPage: BookmarkPageEntry) =
        withContext(Dispatchers.IO) {
            pdfBookmarkPagesDao.insert(bookmarkPage)
        }

    suspend fun deleteBookmarkPage(fileName: String, position: Int) =
        withContext(Dispatchers.IO) {
            pdfBookmarkPagesDao.complexDelete(fileName, position)
        }

    suspend fun loadBookmarkPages(fileName: String): List<Int> =
        withContext(Dispatchers.IO) {
            pdfBookmarkPagesDao.queryList(fileName)
        }

    suspend fun deleteBookmarkPagesForPdf(fileName: String) =
        withContext(Dispatchers.IO) {
            pdfBookmarkPagesDao.clearAll(fileName)
        }

}
