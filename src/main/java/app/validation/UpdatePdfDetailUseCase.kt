package app.validation

import app.data.PdfDetailRepository
import app.data.entity.PdfDetail

/** Stores a PDF's reading progress. */
class UpdatePdfDetailUseCase(
    val pdfDetailRepository: PdfDetailRepository
) {
    /** Updates the PDF's row, or adds one when it has none yet. */
    suspend operator fun invoke(detail: PdfDetail) {
        val changed = pdfDetailRepository.updateProgress(detail.pdfId, detail.totalPages, detail.currentPage, detail.lastReadTime)
        // Zero changed rows means no row for this pdfId, so the full detail is inserted instead.
        if (changed == 0) pdfDetailRepository.insert(detail)
    }
}
