/*
 * Holds the database and a TableInsertAdapter made when the DAO is built, with no query methods.
 */
package app.db.dao

import androidx.room.RoomDatabase as SpeechUtterance

class TextContentDao(val __db: SpeechUtterance) {
    val helper: TableInsertAdapter = TableInsertAdapter(9)
}
