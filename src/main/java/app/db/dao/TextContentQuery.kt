/*
 * Connection block that loads the stored sentences of one PDF page for one exact combination of
 * text-processing options. The four Boolean options become 0/1 bindings so they can be compared
 * with the table's integer columns. Each returned row turns its flags back into Booleans. The
 * result is a list of TextContent in sentenceNumber order, empty when that page has not been
 * stored under these options.
 */
package app.db.dao

import app.data.entity.TextContent
import androidx.sqlite.SQLiteConnection as DbConnection

class TextContentQuery(
    val pdfId: Int,
    val page: Int,
    val cleanText: Boolean,
    val removeHeaderFooter: Boolean,
    val expandAbbreviations: Boolean,
    val removeUrl: Boolean
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        // Boolean filters are stored as 0/1 columns
        val _cleanText: Int = if (cleanText) 1 else 0
        val _removeHeaderFooter: Int = if (removeHeaderFooter) 1 else 0
        val _expandAbbreviations: Int = if (expandAbbreviations) 1 else 0
        val _removeUrl: Int = if (removeUrl) 1 else 0
        var _connection: DbConnection = p as DbConnection
        // Every flag is in the WHERE clause, so rows stored with cleanText 1 are not returned when
        // cleanText is false. For example, pdfId 3, page 7 and flags true, false, false, true bind
        // 3, 7, 1, 0, 0, 1.
        val _stmt = _connection.prepare("\n    SELECT * FROM TextContent\n    WHERE pdfId = ?\n      AND page = ?\n      AND cleanText = ?\n      AND removeHeaderFooter = ?\n      AND expandAbbreviations = ?\n      AND removeUrl = ?\n    ORDER BY sentenceNumber ASC\n    ")
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, pdfId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, page.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, _cleanText.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, _removeHeaderFooter.toLong())
            _argIndex = 5
            _stmt.bindLong(_argIndex, _expandAbbreviations.toLong())
            _argIndex = 6
            _stmt.bindLong(_argIndex, _removeUrl.toLong())
            // Indexes are looked up by column name once, before stepping, and reused for every
            // row.
            val _columnIndexOfTextId: Int = RunContinuation.getColumnIndex(_stmt, "textId")
            val _columnIndexOfPdfId: Int = RunContinuation.getColumnIndex(_stmt, "pdfId")
            val _columnIndexOfPage: Int = RunContinuation.getColumnIndex(_stmt, "page")
            val _columnIndexOfSentenceNumber: Int = RunContinuation.getColumnIndex(_stmt, "sentenceNumber")
            val _columnIndexOfText: Int = RunContinuation.getColumnIndex(_stmt, "text")
            val _columnIndexOfLanguageCode: Int = RunContinuation.getColumnIndex(_stmt, "languageCode")
            val _columnIndexOfCleanText: Int = RunContinuation.getColumnIndex(_stmt, "cleanText")
            val _columnIndexOfRemoveHeaderFooter: Int = RunContinuation.getColumnIndex(_stmt, "removeHeaderFooter")
            val _columnIndexOfExpandAbbreviations: Int = RunContinuation.getColumnIndex(_stmt, "expandAbbreviations")
            val _columnIndexOfRemoveUrl: Int = RunContinuation.getColumnIndex(_stmt, "removeUrl")
            val _result: MutableList<TextContent> = ArrayList<TextContent>()
            // Each step moves to the next matching row, and the loop ends on false, so zero
            // matches leaves the list empty.
            while (_stmt.step()) {
                val _item: TextContent
                val _tmpTextId: Long
                _tmpTextId = _stmt.getLong(_columnIndexOfTextId)
                val _tmpPdfId: Int
                _tmpPdfId = _stmt.getLong(_columnIndexOfPdfId).toInt()
                val _tmpPage: Int
                _tmpPage = _stmt.getLong(_columnIndexOfPage).toInt()
                val _tmpSentenceNumber: Int
                _tmpSentenceNumber = _stmt.getLong(_columnIndexOfSentenceNumber).toInt()
                val _tmpText: String
                _tmpText = _stmt.getText(_columnIndexOfText)
                val _tmpLanguageCode: String
                _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
                val _tmpCleanText: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfCleanText).toInt()
                // Any nonzero stored value counts as true, so 1 and 2 both give true. The Long is
                // narrowed with toInt first, which keeps only the low 32 bits.
                _tmpCleanText = _tmp != 0
                val _tmpRemoveHeaderFooter: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfRemoveHeaderFooter).toInt()
                _tmpRemoveHeaderFooter = _tmp_1 != 0
                val _tmpExpandAbbreviations: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfExpandAbbreviations).toInt()
                _tmpExpandAbbreviations = _tmp_2 != 0
                val _tmpRemoveUrl: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfRemoveUrl).toInt()
                _tmpRemoveUrl = _tmp_3 != 0
                // Arguments follow TextContent's constructor order, with the four flags last in
                // the same order they are bound above.
                _item = TextContent(_tmpTextId, _tmpPdfId, _tmpPage, _tmpSentenceNumber, _tmpText, _tmpLanguageCode, _tmpCleanText, _tmpRemoveHeaderFooter, _tmpExpandAbbreviations, _tmpRemoveUrl)
                _result.add(_item)
            }
            // The list is returned from inside try, and finally still closes the statement.
            return _result
        } finally {
            _stmt.close()
        }
    }
}
