package app.db.dao

import database.Database

/** Holds the database and the insert adapter for the `allFiles` table. */
class AllFilesDao(__db: Database) {
    val db: Database = __db
    /**
     * Index 0 selects the allFiles insert, which ignores rows that clash with an existing key.
     */
    val insertAdapter: TableInsertAdapter = TableInsertAdapter(0)
}
