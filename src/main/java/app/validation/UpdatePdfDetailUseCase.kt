package app.validation

import app.data.PdfDetailRepository

/** Stores a PDF's reading progress. */
class UpdatePdfDetailUseCase(
    val pdfDetailRepository: PdfDetailRepository
)
