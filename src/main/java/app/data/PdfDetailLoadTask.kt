/*
 * Passes a PDF name to PdfBookmarkRepository.deleteBookmarkPagesForPdf, which runs the DAO
 * clearAll for it.
 */
package app.data

import javax.inject.Inject

class PdfDetailLoadTask @Inject constructor(
    private val repository: PdfBookmarkRepository
) {
    suspend operator fun invoke(name: String) {
        repository.deleteBookmarkPagesForPdf(name)
    }
}
