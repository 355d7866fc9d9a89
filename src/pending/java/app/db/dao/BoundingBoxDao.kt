package app.db.dao

import database.Database

/** Holds the database and the insert adapter for the `BoundingBox` table. */
class BoundingBoxDao(__db: Database) {
    val db: Database = __db
    /**
     * Index 1 selects the BoundingBox insert, which replaces clashing rows.
     */
    val insertAdapter: TableInsertAdapter = TableInsertAdapter(1)
}
