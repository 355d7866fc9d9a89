package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class PdfDetailDao(val __db: SpeechUtterance) {
    val helper: InsertAdapter = InsertAdapter(8)
}
