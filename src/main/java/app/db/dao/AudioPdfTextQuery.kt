/*
 * Runs one SQL statement on a given connection, picked by queryId, with argument bound as its only
 * integer parameter, and returns the result as Any? for the caller to cast. Codes 0 to 5 read a
 * file path, list enqueued cached audio, delete a PDF detail, read a current page, read a whole
 * PDF detail and list text sentences, and any other code deletes text content. Each branch
 * prepares its statement, binds, steps and closes it in a finally block, so the statement is
 * released even when binding, stepping or mapping throws.
 */
package app.db.dao

import app.data.entity.CachedAudio
import app.data.entity.PdfDetail
import app.data.entity.TextContent
import androidx.room.util.getTotalChangedRows as getTotalChanges
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.room.util.getColumnIndexOrThrow

/** Runs one of several file, PDF, text and audio queries, chosen by [queryId]. */
internal class AudioPdfTextQuery(
  private val argument: Int,
  private val queryId: Int
) : (DbConnection) -> Any? {

  override fun invoke(connection: DbConnection): Any? {
    return when (queryId) {
        // Returns the path text, or null when no row exists or the path column holds NULL.
        0 -> {
            val stmt = connection.prepare("SELECT path FROM allFiles WHERE id = ? LIMIT 1")
            try {
                stmt.bindLong(1, argument.toLong())
                if (stmt.step() && !stmt.isNull(0)) {
                    stmt.getText(0)
                } else null
            } finally {
                stmt.close()
            }
        }

        // Lists audio rows whose priority is strictly below argument and whose status is ENQUEUED,
        // lowest priority first and by audioId among equal priorities; with argument 3, rows of
        // priority 0, 1 and 2 come back and a row of priority 3 does not.
        1 -> {
            val stmt = connection.prepare("""
    SELECT * FROM CachedAudio
    WHERE priority < ? 
      AND status = ?
    ORDER BY priority ASC, audioId ASC
""")
            try {
                stmt.bindLong(1, argument.toLong())
                stmt.bindText(2, "ENQUEUED")
                // Column positions are looked up once by name before the loop, and a lookup throws
                // if the result lacks that column.
                val columnAudioId = getColumnIndexOrThrow(stmt, "audioId")
                val columnTextId = getColumnIndexOrThrow(stmt, "textId")
                val columnLanguageCode = getColumnIndexOrThrow(stmt, "languageCode")
                val columnVoice = getColumnIndexOrThrow(stmt, "voice")
                val columnAudioPath = getColumnIndexOrThrow(stmt, "audioPath")
                val columnStatus = getColumnIndexOrThrow(stmt, "status")
                val columnPriority = getColumnIndexOrThrow(stmt, "priority")
                val columnAudioUrl = getColumnIndexOrThrow(stmt, "audioUrl")
                val result = mutableListOf<CachedAudio>()
                // Each step yields one row; an empty result gives an empty list, not null.
                while (stmt.step()) {
                    val item = CachedAudio(
                        audioId = stmt.getLong(columnAudioId),
                        textId = stmt.getLong(columnTextId),
                        languageCode = stmt.getText(columnLanguageCode),
                        voice = stmt.getText(columnVoice),
                        audioPath = stmt.getText(columnAudioPath),
                        status = stmt.getText(columnStatus),
                        priority = stmt.getLong(columnPriority).toInt(),
                        audioUrl = stmt.getText(columnAudioUrl)
                    )
                    result.add(item)
                }
                result
            } finally {
                stmt.close()
            }
        }

        // Deletes the detail rows for the PDF id and returns how many rows that delete changed, so
        // 0 means no detail existed for the id.
        2 -> {
            val stmt = connection.prepare("DELETE FROM PdfDetail WHERE pdfId = ?")
            try {
                stmt.bindLong(1, argument.toLong())
                stmt.step()
                getTotalChanges(connection)
            } finally {
                stmt.close()
            }
        }

        3 -> {
            val stmt = connection.prepare("""
        SELECT currentPage
        FROM PdfDetail
        WHERE pdfId = ?
        LIMIT 1
    """)
            try {
                stmt.bindLong(1, argument.toLong())
                // Null comes back both when no detail row exists and when its currentPage is NULL;
                // otherwise the stored number is narrowed to Int.
                if (stmt.step() && !stmt.isNull(0)) {
                    stmt.getLong(0).toInt()
                } else null
            } finally {
                stmt.close()
            }
        }

        4 -> {
            val stmt = connection.prepare("SELECT * FROM PdfDetail WHERE pdfId = ? LIMIT 1")
            try {
                stmt.bindLong(1, argument.toLong())
                val columnDetailId = getColumnIndexOrThrow(stmt, "detailId")
                val columnPdfId = getColumnIndexOrThrow(stmt, "pdfId")
                val columnFileHash = getColumnIndexOrThrow(stmt, "fileHash")
                val columnLastReadTime = getColumnIndexOrThrow(stmt, "lastReadTime")
                val columnTotalPages = getColumnIndexOrThrow(stmt, "totalPages")
                val columnCurrentPage = getColumnIndexOrThrow(stmt, "currentPage")
                val columnThumbnailPath = getColumnIndexOrThrow(stmt, "thumbnailPath")
                // Only the first row is mapped because of LIMIT 1; no row gives null.
                if (stmt.step()) {
                    PdfDetail(
                        detailId = stmt.getLong(columnDetailId),
                        pdfId = stmt.getLong(columnPdfId).toInt(),
                        fileHash = stmt.getText(columnFileHash),
                        lastReadTime = stmt.getLong(columnLastReadTime),
                        totalPages = stmt.getLong(columnTotalPages).toInt(),
                        currentPage = stmt.getLong(columnCurrentPage).toInt(),
                        thumbnailPath = stmt.getText(columnThumbnailPath)
                    )
                } else null
            } finally {
                stmt.close()
            }
        }

        // Lists the sentences of one PDF in reading order, by page first, then by sentence number
        // within a page.
        5 -> {
            val stmt = connection.prepare("SELECT * FROM TextContent WHERE pdfId = ? ORDER BY page ASC, sentenceNumber ASC")
            try {
                stmt.bindLong(1, argument.toLong())
                val columnTextId = getColumnIndexOrThrow(stmt, "textId")
                val columnPdfId = getColumnIndexOrThrow(stmt, "pdfId")
                val columnPage = getColumnIndexOrThrow(stmt, "page")
                val columnSentenceNumber = getColumnIndexOrThrow(stmt, "sentenceNumber")
                val columnText = getColumnIndexOrThrow(stmt, "text")
                val columnLanguageCode = getColumnIndexOrThrow(stmt, "languageCode")
                val columnCleanText = getColumnIndexOrThrow(stmt, "cleanText")
                val columnRemoveHeaderFooter = getColumnIndexOrThrow(stmt, "removeHeaderFooter")
                val columnExpandAbbreviations = getColumnIndexOrThrow(stmt, "expandAbbreviations")
                val columnRemoveUrl = getColumnIndexOrThrow(stmt, "removeUrl")
                val result = mutableListOf<TextContent>()
                while (stmt.step()) {
                    // The four flags are stored as integers and any nonzero value maps to true, so
                    // 2 reads as true and 0 as false.
                    val item = TextContent(
                        textId = stmt.getLong(columnTextId),
                        pdfId = stmt.getLong(columnPdfId).toInt(),
                        page = stmt.getLong(columnPage).toInt(),
                        sentenceNumber = stmt.getLong(columnSentenceNumber).toInt(),
                        text = stmt.getText(columnText),
                        languageCode = stmt.getText(columnLanguageCode),
                        cleanText = stmt.getLong(columnCleanText).toInt() != 0,
                        removeHeaderFooter = stmt.getLong(columnRemoveHeaderFooter).toInt() != 0,
                        expandAbbreviations = stmt.getLong(columnExpandAbbreviations).toInt() != 0,
                        removeUrl = stmt.getLong(columnRemoveUrl).toInt() != 0
                    )
                    result.add(item)
                }
                result
            } finally {
                stmt.close()
            }
        }

        else -> {
            // Any code outside 0 to 5 lands here and deletes every text row of the PDF id without
            // reporting a count.
            val stmt = connection.prepare("DELETE FROM TextContent WHERE pdfId = ?")
            try {
                stmt.bindLong(1, argument.toLong())
                stmt.step()
            } finally {
                stmt.close()
            }
            // Unit is yielded after the finally block, so this branch returns Unit rather than the
            // result of step.
            Unit
        }
    }
  }
}
