package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class SentenceDao(val __db: SpeechUtterance) {
    val __insertAdapterOfSentence: InsertAdapter = InsertAdapter(11)
}
