package app.db.dao

import database.SpeechUtterance

/**
 * Pairs the database with an InsertAdapter built from this DAO's own argument.
 */
class FolderDao(
    val __db: SpeechUtterance
) {
    val __insertAdapterOfFolder: InsertAdapter = InsertAdapter(3)
}
