package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class TextContentDao(val __db: SpeechUtterance) {
    val __insertAdapterOfTextContent: InsertAdapter = InsertAdapter(9)
}
