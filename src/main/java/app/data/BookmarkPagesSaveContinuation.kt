/*
 * Saves one BookmarkPageEntry through PdfBookmarkRepository.insertPdfSavedBookmark; the insert's
 * result is dropped, so callers get Unit.
 */
package app.data

import app.db.entity.BookmarkPageEntry
import javax.inject.Inject

class BookmarkPagesSaveContinuation @Inject constructor(
    private val repository: PdfBookmarkRepository
) {
    suspend operator fun invoke(items: BookmarkPageEntry) {
        repository.insertPdfSavedBookmark(items)
    }
}
