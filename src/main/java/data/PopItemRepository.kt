package data

import androidx.room.util.performBlocking
import com.ixviZa.clean.data.dataBase.DataBase
import entities.PopItem
import javax.inject.Inject

/** The entries of the text-selection pop-up menu (table `pdfPopup`), in the order they were added. */
class PopItemRepository @Inject constructor(private val db: DataBase) {

    /**
     * Read-only and outside a transaction; the whole list is built before returning, and an empty
     * table gives an empty list.
     */
    fun getPopItems(): List<PopItem> = performBlocking(db, true, false) { connection ->
        connection.prepare("SELECT id, name FROM pdfPopup ORDER BY id").use { stmt ->
            val items = ArrayList<PopItem>()
            // Column indexes follow the SELECT order: 0 is id, 1 is name.
            while (stmt.step()) items.add(PopItem(stmt.getLong(0), stmt.getText(1)))
            items
        }
    }

    /** An id of 0 lets the table choose the next one. */
    fun insertPopItem(item: PopItem) {
        // A write, run inside a transaction.
        performBlocking(db, false, true) { connection ->
            connection.prepare("INSERT INTO pdfPopup (id, name) VALUES (nullif(?, 0), ?)").use { stmt ->
                stmt.bindLong(1, item.id)
                stmt.bindText(2, item.name)
                stmt.step()
            }
        }
    }
}
