package app.response

import app.data.PdfDetailRepository

/** Reads a PDF's reading progress. */
class GetPdfDetailUseCase(
    val pdfDetailRepository: PdfDetailRepository
) {
    /**
     * Being an operator invoke, the use case can be called as getPdfDetailUseCase(pdfId).
     */
    suspend operator fun invoke(pdfId: Int) = pdfDetailRepository.getDetail(pdfId)
}
