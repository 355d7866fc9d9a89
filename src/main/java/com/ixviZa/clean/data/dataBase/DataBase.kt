/*
 * Declares the Room database's DAO accessors, which DataBase_Impl implements, and four migrations
 * that each lead from one version to the next. Each migration runs the full createAllTables of a
 * DataBaseSchemaCallback on the migrating connection, so every step applies the same whole schema
 * rather than a change of its own.
 */
package com.ixviZa.clean.data.dataBase

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.db.dao.AllFilesDao
import app.db.dao.BookmarkDao
import app.db.dao.BookmarkPageDao
import app.db.dao.BoundingBoxDao
import app.db.dao.CachedAudioDao
import app.db.dao.FolderDao
import app.db.dao.FolderFileDao
import app.db.dao.PdfDetailDao
import app.db.dao.ReadingSessionDao
import app.db.dao.SentenceDao
import app.db.dao.TextContentDao
import app.db.dao.TextDao
import app.db.dao.TranslatedTextDao
import app.db.schema.DataBaseSchemaCallback

/** The app's Room database, schema version 5 (tables in DataBaseSchemaCallback); DataBase_Impl is its generated part. */
abstract class DataBase : RoomDatabase() {
    abstract fun allFilesDao(): AllFilesDao
    abstract fun boundingBoxDao(): BoundingBoxDao
    abstract fun cachedAudioDao(): CachedAudioDao
    abstract fun folderDao(): FolderDao
    abstract fun folderFileDao(): FolderFileDao
    abstract fun translatedTextDao(): TranslatedTextDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun bookmarkPageDao(): BookmarkPageDao
    abstract fun pdfDetailDao(): PdfDetailDao
    abstract fun textContentDao(): TextContentDao
    abstract fun readingSessionDao(): ReadingSessionDao
    abstract fun sentenceDao(): SentenceDao
    abstract fun textDao(): TextDao

    /**
     * An older database gains, at each step up to version 5, the tables it does not have yet;
     * tables it has keep their rows.
     */
    private class AddMissingTables(from: Int) : Migration(from, from + 1) {
        override fun migrate(connection: SQLiteConnection) {
            // A fresh, unopened DataBase_Impl is built only because the callback's constructor
            // needs a database; the work itself runs on the connection Room passes in.
            DataBaseSchemaCallback(DataBase_Impl()).createAllTables(connection)
        }
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by the others without locking.
         */
        @Volatile
        var instance: DataBase? = null
        val lock = Any()
        /**
         * Each migration spans from to from + 1; for example, AddMissingTables(3) takes version 3
         * to 4. Room chains them, so a version 1 database runs all four in order.
         */
        val firstMigration: Migration = AddMissingTables(1)
        val secondMigration: Migration = AddMissingTables(2)
        val thirdMigration: Migration = AddMissingTables(3)
        val fourthMigration: Migration = AddMissingTables(4)
    }
}
