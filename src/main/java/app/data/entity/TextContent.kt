/*
 * Plain value holder for one sentence of text, found by pdfId, page and sentence number, with four
 * boolean processing flags.
 */
package app.data.entity

data class TextContent(
    val textId: Long,
    val pdfId: Int,
    val page: Int,
    val sentenceNumber: Int,
    val text: String,
    val languageCode: String,
    val cleanText: Boolean,
    val removeHeaderFooter: Boolean,
    val expandAbbreviations: Boolean,
    val removeUrl: Boolean
)
