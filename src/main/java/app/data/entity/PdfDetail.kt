/*
 * Plain value holder for a PDF's hash, reading progress, page count and thumbnail path.
 */
package app.data.entity

data class PdfDetail(
    val detailId: Long,
    val pdfId: Int,
    val fileHash: String,
    val lastReadTime: Long,
    val totalPages: Int,
    val currentPage: Int,
    val thumbnailPath: String
)
