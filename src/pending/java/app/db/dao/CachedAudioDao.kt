package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class CachedAudioDao(__db: SpeechUtterance) {
    val database: SpeechUtterance = __db
    val helper: InsertAdapter = InsertAdapter(2)
}
