package app.response

import app.data.PdfDetailRepository

/** Reads a PDF's reading progress. */
class GetPdfDetailUseCase(
    val pdfDetailRepository: PdfDetailRepository
)
