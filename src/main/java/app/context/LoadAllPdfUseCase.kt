package app.context

/** Loads every PDF on the device, sorted. */
class LoadAllPdfUseCase(
    val pdfFileScanner: PdfFileScanner
)
