package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class BookmarkDao(val __db: SpeechUtterance) {
    val __insertAdapterOfBookmark: InsertAdapter = InsertAdapter(6)
}
