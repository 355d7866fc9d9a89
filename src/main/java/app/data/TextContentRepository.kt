/*
 * Wraps the sentence DAO in typed suspend methods. Each method forwards to a job that runs a Room
 * call, and most cast the untyped result to a TextContent, a list of them, or a Long.
 */
package app.data

import app.data.entity.TextContent
import app.db.dao.SentenceDao

class TextContentRepository(val textContentDao: SentenceDao) {
    suspend fun findTextContent(textId: Long) = TextContentDeleteJob(this, textId) as TextContent?
    @Suppress("UNCHECKED_CAST")
    suspend fun getByPdf(pdfId: Int) = TextContentRemoveJob(this, pdfId) as List<TextContent>
    /**
     * pdfId becomes the job's kind and page becomes its level, while the four flags keep their
     * order.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPage(pdfId: Int, page: Int, cleanText: Boolean, removeHeaderFooter: Boolean, expandAbbreviations: Boolean, removeUrl: Boolean) =
        TextContentSettingsJob(this, pdfId, page, cleanText, removeHeaderFooter, expandAbbreviations, removeUrl) as List<TextContent>
    suspend fun insert(text: TextContent) = TextContentWriteJob(this, text) as Long
    /**
     * Runs writable inside a transaction and returns nothing.
     */
    suspend fun deleteByPdf(pdfId: Int) = TextContentUpdateJob(this, pdfId)
}
