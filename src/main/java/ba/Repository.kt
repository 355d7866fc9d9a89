package ba

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.db.entity.BookmarkPageEntry
import ca.NoteItem
import com.artifex.mupdfdemo.SheetItem
import com.ixviZa.clean.data.dataBase.DataBase
import data.PopItemRepository

/**
 * The reader's stored data: bookmarked pages (`bookMarkPages`), the selection menu's items
 * (`pdfPopup`) and, through dao, the page notes (`pdfNote`). Calls run on the caller's thread.
 */
class Repository(private val db: RoomDatabase) {
    val dao = NoteDao(db)

    /** The file's bookmarked pages, lowest page first. */
    fun getBookmarks(path: String): List<BookmarkPageEntry> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT id, path, pages FROM bookMarkPages WHERE path = ? ORDER BY pages").use { stmt ->
            stmt.bindText(1, path)
            val result = ArrayList<BookmarkPageEntry>()
            // Columns are read by position, matching the SELECT's order id, path, pages; pages
            // narrows from long to Int.
            while (stmt.step()) result.add(BookmarkPageEntry(stmt.getLong(0), stmt.getText(1), stmt.getLong(2).toInt()))
            result
        }
    }

    /**
     * The cast needs db to be the app's DataBase; any other RoomDatabase fails when Repository is
     * built.
     */
    private val popItems = PopItemRepository(db as DataBase)

    /** The menu items in the order they were stored. */
    fun getSheetItems(): List<SheetItem> = popItems.getPopItems()

    /** Stores the item under a new id (an id of 0). */
    fun insertSheetItem(item: SheetItem) = popItems.insertPopItem(item)
}

/** The page notes (`pdfNote`). */
class NoteDao(private val db: RoomDatabase) {

    /** Every note of the file. */
    fun getNotes(path: String): List<NoteItem> = query("SELECT id, path, pageNum, dateTime, text FROM pdfNote WHERE path = ? ORDER BY pageNum", path, null)

    /** The notes of one page of the file. */
    fun getNotes(path: String, page: Int): List<NoteItem> =
        query("SELECT id, path, pageNum, dateTime, text FROM pdfNote WHERE path = ? AND pageNum = ? ORDER BY id", path, page)

    /** Stores the note under a new id. */
    fun insertNote(note: NoteItem) = write("INSERT INTO pdfNote (dateTime, text, path, pageNum) VALUES (?, ?, ?, ?)", note)

    /** Rewrites the text and date of the notes of the note's page. */
    fun updateNote(note: NoteItem) = write("UPDATE pdfNote SET dateTime = ?, text = ? WHERE path = ? AND pageNum = ?", note)

    /**
     * Removes every note of that page; a page with none changes nothing.
     */
    fun deleteNotes(path: String, page: Int) {
        performBlocking(db, false, true) { connection ->
            connection.prepare("DELETE FROM pdfNote WHERE path = ? AND pageNum = ?").use {
                it.bindText(1, path)
                it.bindLong(2, page.toLong())
                it.step()
            }
        }
    }

    /**
     * Both statements list dateTime, text, path, pageNum, so title fills dateTime and content
     * fills text, by position.
     */
    private fun write(sql: String, note: NoteItem) {
        // Writes take the write connection inside a transaction.
        performBlocking(db, false, true) { connection ->
            connection.prepare(sql).use {
                it.bindText(1, note.title)
                it.bindText(2, note.content)
                it.bindText(3, note.path)
                it.bindLong(4, note.pageNo.toLong())
                it.step()
            }
        }
    }

    private fun query(sql: String, path: String, page: Int?): List<NoteItem> = performBlocking(db, true, false) { connection ->
        connection.prepare(sql).use { stmt ->
            stmt.bindText(1, path)
            // A null page binds only the path, for the one-placeholder statement.
            if (page != null) stmt.bindLong(2, page.toLong())
            readNotes(stmt)
        }
    }

    private fun readNotes(stmt: SQLiteStatement): List<NoteItem> {
        val result = ArrayList<NoteItem>()
        while (stmt.step()) {
            // NoteItem takes id, path, page, dateTime, text here; a new SELECT must list its
            // columns in that order.
            result.add(NoteItem(stmt.getLong(0), stmt.getText(1), stmt.getLong(2).toInt(), stmt.getText(3), stmt.getText(4)))
        }
        return result
    }
}
