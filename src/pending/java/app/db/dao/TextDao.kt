package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class TextDao(val __db: SpeechUtterance) {
    val __insertAdapterOfText: InsertAdapter = InsertAdapter(12)
}
