/*
 * Runs one of fourteen database writes chosen by selector, with the connection passed in as p1.
 * Nine selectors insert second through first's adapter and return the new row id. Four insert
 * without an id and return Unit. Selector 14 executes first as an SQL statement bound with
 * second's strings. Selector, first and second are fixed at construction, and the connection comes
 * with each call.
 */
package app.navigation

import app.data.entity.BoundingBoxData
import app.data.entity.CachedAudio
import app.data.entity.PdfDetail
import app.data.entity.TextContent
import app.data.entity.TranslatedText
import app.db.dao.AllFilesDao
import app.db.dao.BookmarkDao
import app.db.dao.BookmarkPageDao
import app.db.dao.BoundingBoxDao
import app.db.dao.CachedAudioDao
import app.db.dao.FolderDao
import app.db.dao.FolderFileDao
import app.db.dao.PdfDetailDao
import app.db.dao.ReadingSessionDao
import app.db.dao.SentenceDao
import app.db.dao.TextContentDao
import app.db.dao.TextDao
import app.db.dao.TranslatedTextDao
import androidx.sqlite.SQLiteConnection as DbConnection
import app.db.entity.AllFileEntity as FileEntry
import app.db.entity.BookmarkPageEntry
import app.db.entity.DbRecent as FolderUpdateRecord
import app.db.entity.FileRecord as FavouriteFileRecord
import app.db.entity.FolderRecord
import app.db.entity.FolderStatsRecord
import app.db.entity.NewFileEntity as BookmarkPageRecord
import chat.ChatFileEntity as CachedPage

/**
 * The DAO insert and delete-by-status bodies of the merged function class in ImageCropper.kt,
 * selectors 11 to 24: first is the DAO (or the SQL), second the row (or the values), p1 the connection.
 */
class SwitchingLambda(val selector: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Each branch casts first, second and p1 for its selector. A value of another type throws
     * ClassCastException before anything is written, and a selector outside 11 to 24 throws
     * IllegalArgumentException.
     */
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            // Selectors 11, 12, 13, 15, 17, 19, 21, 23 and 24 return insertAndReturnId's row id as
            // Any?, so the caller casts it back.
            11 -> {
                return (first as AllFilesDao).insertAdapter.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as FileEntry)
                )
            }

            12 -> {
                return (first as BoundingBoxDao).insertAdapter.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as BoundingBoxData)
                )
            }

            13 -> {
                return (first as CachedAudioDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as CachedAudio)
                )
            }

            // Selector 14 binds the strings in list order. For example, two placeholders and the
            // list ["a", "b"] bind "a" at 1 and "b" at 2.
            14 -> {
                val pDFViewCtrl = first as String
                val aVfile = second as List<String>
                val connection = p1 as DbConnection
                // The statement belongs to this branch; the finally block closes it even when
                // binding or stepping throws.
                val statement = connection.prepare(pDFViewCtrl)
                try {
                    // Bind each value to its 1-based parameter index
                    var index = 1
                    val iterator = aVfile.iterator()
                    while (iterator.hasNext()) {
                        statement.bindText(index, iterator.next())
                        index++
                    }
                    // A single step executes a statement that yields no rows; any result rows are
                    // not read.
                    statement.step()
                } finally {
                    statement.close()
                }
                // No row id exists for a raw statement, so Unit is returned.
                return Unit
            }

            15 -> {
                return (first as FolderDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as CachedPage)
                )
            }

            // Selectors 16, 18, 20 and 22 call insert, which gives no id, so they return Unit.
            16 -> {
                (first as FolderFileDao).helper.insert(
                    (p1 as DbConnection),
                    (second as FavouriteFileRecord)
                )
                return Unit
            }

            17 -> {
                return (first as TranslatedTextDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as FolderRecord)
                )
            }

            18 -> {
                (first as BookmarkDao).helper.insert(
                    (p1 as DbConnection),
                    (second as FolderStatsRecord)
                )
                return Unit
            }

            19 -> {
                return (first as BookmarkPageDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as BookmarkPageRecord)
                )
            }

            20 -> {
                (first as PdfDetailDao).helper.insert(
                    (p1 as DbConnection),
                    (second as BookmarkPageEntry)
                )
                return Unit
            }

            21 -> {
                return (first as TextContentDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as PdfDetail)
                )
            }

            22 -> {
                (first as ReadingSessionDao).helper.insert(
                    (p1 as DbConnection),
                    (second as FolderUpdateRecord)
                )
                return Unit
            }

            23 -> {
                return (first as SentenceDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as TextContent)
                )
            }

            24 -> {
                return (first as TextDao).helper.insertAndReturnId(
                    (p1 as DbConnection),
                    (second as TranslatedText)
                )
            }

            else -> throw IllegalArgumentException("selector $selector")
        }
    }
}
