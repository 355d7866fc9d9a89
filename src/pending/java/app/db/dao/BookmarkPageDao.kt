package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class BookmarkPageDao(val __db: SpeechUtterance) {
    val __insertAdapterOfBookmarkPage: InsertAdapter = InsertAdapter(7)
}
