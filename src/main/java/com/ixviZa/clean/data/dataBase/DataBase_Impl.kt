/*
 * Supplies the concrete pieces Room asks for: the open delegate, an invalidation tracker over
 * fixed table names, table clearing, and one DAO per accessor. The open delegate is a
 * DataBaseSchemaCallback over this database. Each DAO is built lazily on first request and then
 * reused. The one table array drives both invalidation tracking and clearAllTables. A table
 * missing from it is therefore neither watched for changes nor emptied. onConnectionOpened starts
 * the invalidation tracker on the opened connection.
 */
package com.ixviZa.clean.data.dataBase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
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

/** The generated part of DataBase: its open delegate, its tables and its DAOs. */
class DataBase_Impl : DataBase() {
    /**
     * Fifteen names that must match the real table names exactly, since both tracking and clearing
     * look tables up by these strings.
     */
    private val tables = arrayOf(
        "user", "userRec", "bookMarkPages", "pdfPopup", "pdfNote", "allFiles", "folders", "folderFiles",
        "newFiles", "chatFile", "TextContent", "CachedAudio", "TranslatedText", "BoundingBox", "PdfDetail"
    )
    /**
     * by lazy defaults to synchronized mode, so concurrent first calls still produce a single DAO
     * bound to this database.
     */
    private val allFilesDao by lazy { AllFilesDao(this) }
    private val boundingBoxDao by lazy { BoundingBoxDao(this) }
    private val cachedAudioDao by lazy { CachedAudioDao(this) }
    private val folderDao by lazy { FolderDao(this) }
    private val folderFileDao by lazy { FolderFileDao(this) }
    private val translatedTextDao by lazy { TranslatedTextDao(this) }
    private val bookmarkDao by lazy { BookmarkDao(this) }
    private val bookmarkPageDao by lazy { BookmarkPageDao(this) }
    private val pdfDetailDao by lazy { PdfDetailDao(this) }
    private val textContentDao by lazy { TextContentDao(this) }
    private val readingSessionDao by lazy { ReadingSessionDao(this) }
    private val sentenceDao by lazy { SentenceDao(this) }
    private val textDao by lazy { TextDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DataBaseSchemaCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *tables)

    /**
     * The true argument tells Room the schema has foreign keys, so it handles constraint checks
     * while it deletes the rows of every listed table.
     */
    override fun clearAllTables() = performClear(true, *tables)

    /** Called by the open delegate once the connection is open, as Room's generated code does. */
    fun onConnectionOpened(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Each accessor returns the lazy field, so repeated calls give the same DAO object.
     */
    override fun allFilesDao() = allFilesDao
    override fun boundingBoxDao() = boundingBoxDao
    override fun cachedAudioDao() = cachedAudioDao
    override fun folderDao() = folderDao
    override fun folderFileDao() = folderFileDao
    override fun translatedTextDao() = translatedTextDao
    override fun bookmarkDao() = bookmarkDao
    override fun bookmarkPageDao() = bookmarkPageDao
    override fun pdfDetailDao() = pdfDetailDao
    override fun textContentDao() = textContentDao
    override fun readingSessionDao() = readingSessionDao
    override fun sentenceDao() = sentenceDao
    override fun textDao() = textDao
}
