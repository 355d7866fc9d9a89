/*
 * Forwards a PDF name and page number to PdfBookmarkRepository.deleteBookmarkPage and drops its
 * result.
 */
package app.data

import javax.inject.Inject

class BookmarkPagesAddContinuation @Inject constructor(
    private val repository: PdfBookmarkRepository
) {
    suspend operator fun invoke(pdfName: String, pageNumber: Int) {
        repository.deleteBookmarkPage(pdfName, pageNumber)
    }
}
