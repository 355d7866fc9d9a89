package app.background

import androidx.lifecycle.ViewModel
import app.data.entity.PdfDetail
import app.domain.common.SharedPrefUtils
import app.response.GetPdfDetailUseCase
import app.validation.UpdatePdfDetailUseCase

/** View model; the reader's reading progress (table PdfDetail) and settings. */
class ChatUseCase(
    val updatePdfDetailUseCase: UpdatePdfDetailUseCase,
    val getPdfDetailUseCase: GetPdfDetailUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    val preferences: SharedPrefUtils get() = sharedPrefUtils

    /** The page (from 0) last read in the PDF with this allFiles id; 0 for a PDF never read. */
    suspend fun lastReadPage(pdfId: Int): Int = getPdfDetailUseCase(pdfId)?.currentPage ?: 0

    /**
     * Each save is stamped with the current time in milliseconds; currentPage counts from 0, as
     * lastReadPage reads it back.
     */
    suspend fun saveProgress(pdfId: Int, fileHash: String, totalPages: Int, currentPage: Int, thumbnailPath: String) =
        updatePdfDetailUseCase(PdfDetail(0, pdfId, fileHash, System.currentTimeMillis(), totalPages, currentPage, thumbnailPath))
}
