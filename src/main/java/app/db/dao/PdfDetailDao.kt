/*
 * Manages bookmarked page numbers per path in bookMarkPages through performSuspending. Inserts use
 * a SwitchingLambda block and single deletes use BookmarkPageDelete, while listing and clearing
 * run inline SQL.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance
import androidx.room.util.performSuspending
import app.db.entity.BookmarkPageEntry
import app.navigation.SwitchingLambda

class PdfDetailDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(8)

    suspend fun insert(page: BookmarkPageEntry) {
        performSuspending(__db, false, true, SwitchingLambda(20, this, page))
    }

    /**
     * Removes only the row with this exact path and page; other pages of the same path stay.
     */
    suspend fun complexDelete(path: String, page: Int) {
        performSuspending(__db, false, true, BookmarkPageDelete(path, page))
    }

    suspend fun queryList(path: String): List<Int> = performSuspending(__db, true, false) { connection ->
        connection.prepare("SELECT pages FROM bookMarkPages WHERE path = ? ORDER BY pages").use { stmt ->
            stmt.bindText(1, path)
            val result = mutableListOf<Int>()
            // Pages come back ascending, each Long narrowed to Int. An unknown path gives an empty
            // list.
            while (stmt.step()) result.add(stmt.getLong(0).toInt())
            result
        }
    }

    /**
     * Removes every bookmarked page of this path at once.
     */
    suspend fun clearAll(path: String) = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM bookMarkPages WHERE path = ?").use { it.bindText(1, path); it.step() }
    }
}
