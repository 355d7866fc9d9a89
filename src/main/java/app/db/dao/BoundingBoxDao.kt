package app.db.dao

import androidx.room.RoomDatabase as Database

/** Holds the database and the insert adapter for the `BoundingBox` table. */
class BoundingBoxDao(val __db: Database) {
    /**
     * Index 1 selects the BoundingBox insert, which replaces clashing rows.
     */
    val insertAdapter: TableInsertAdapter = TableInsertAdapter(1)
}
