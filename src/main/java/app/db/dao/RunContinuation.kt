package app.db.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** The generated query code's name for Room's column lookup by name. */
object RunContinuation {
    /**
     * Throws when the statement has no column of that name, instead of returning -1.
     */
    fun getColumnIndex(stmt: SQLiteStatement, name: String) = getColumnIndexOrThrow(stmt, name)
}
