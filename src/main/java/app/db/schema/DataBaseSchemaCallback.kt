/*
 * Describes one Room database schema at version 5 through a RoomOpenDelegate subclass that Room
 * calls at each stage of opening a connection. createAllTables issues the CREATE TABLE and CREATE
 * INDEX statements. dropAllTables removes the same fifteen entity tables. onOpen turns on foreign
 * key enforcement before handing the connection to DataBase_Impl, and onPostMigrate drops FTS sync
 * triggers. onValidateSchema rebuilds each table's expected shape as a TableInfo, compares it with
 * what TableInfo.read finds on disk, and stops at the first difference. Small private factory
 * functions and two helper objects reorder arguments for Room's schema classes and wrap the few
 * SQLite calls the methods share.
 */
package app.db.schema

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate as SuspendAction
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo as RecognizeBlockTask
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.execSQL
import com.ixviZa.clean.data.dataBase.DataBase_Impl

// The generated code's names for Room's schema classes, some with their arguments in another order.
private typealias MainDispatcherHolder = RoomOpenDelegate.ValidationResult
/**
 * ColumnInfo, RegionCrop and ImageCropper are TableInfo.Column, TableInfo.ForeignKey and
 * TableInfo.Index under other names. The like-named functions below take their arguments in
 * another order, and at some position their argument types differ from the constructor's, so each
 * call in onValidateSchema resolves to the function, not the constructor.
 */
private typealias ColumnInfo = TableInfo.Column
private typealias RegionCrop = TableInfo.ForeignKey
private typealias ImageCropper = TableInfo.Index
/**
 * Drops its first Int and passes the rest in ValidationResult's (valid, message) order, so
 * MainDispatcherHolder(1, null, true) becomes ValidationResult(true, null); the Int has no effect
 * on the result.
 */
private fun MainDispatcherHolder(unused: Int, message: String?, valid: Boolean) = MainDispatcherHolder(valid, message)
/**
 * Moves name, type and notNull to the front: ColumnInfo(1, 1, "id", "INTEGER", null, true) builds
 * Column("id", "INTEGER", true, 1, null, 1), a non-null INTEGER column at primary-key position 1
 * with no default. A pk of 0 marks a column outside the key.
 */
private fun ColumnInfo(pk: Int, createdFrom: Int, name: String, type: String, default: String?, notNull: Boolean) =
  ColumnInfo(name, type, notNull, pk, default, createdFrom)
/**
 * Puts onUpdate before the column lists: RegionCrop("folders", "CASCADE", listOf("folderID"), "NO
 * ACTION", listOf("id")) builds ForeignKey("folders", "CASCADE", "NO ACTION", [folderID], [id]),
 * meaning folderID refers to folders.id, deletes cascade and updates take no action.
 */
private fun RegionCrop(table: String, onDelete: String, columns: List<String>, onUpdate: String, refColumns: List<String>) =
  RegionCrop(table, onDelete, onUpdate, columns, refColumns)
/**
 * Moves the unique flag to second place: ImageCropper("index_user_path", listOf("path"),
 * listOf("ASC"), true) builds Index("index_user_path", true, [path], [ASC]); the orders list holds
 * one entry per column, in column order.
 */
private fun ImageCropper(name: String, columns: List<String>, orders: List<String>, unique: Boolean) =
  ImageCropper(name, unique, columns, orders)

/**
 * Thin wrappers over the SQLite driver calls. Every SQL string written in this file and every
 * table read goes through them, so they are the one place to change how SQL reaches the
 * connection.
 */
private object SqlRunner {
  fun execSql(connection: DbConnection, sql: String) = connection.execSQL(sql)
  // Returns the table's columns, foreign keys and indices as they exist on the connection, which
  // onValidateSchema compares against its expected TableInfo.
  fun readTableInfo(connection: DbConnection, table: String) = TableInfo.read(connection, table)
}

/**
 * logOpen only calls Room's dropFtsSyncTriggers on the connection; onPostMigrate is its only
 * caller here.
 */
private object AnalyticsLogger {
  fun logOpen(connection: DbConnection) = dropFtsSyncTriggers(connection)
}

// Creates, drops and validates the tables of DataBase_Impl (schema version 5).
class DataBaseSchemaCallback(@JvmField val database: DataBase_Impl) : SuspendAction(5, "90c8371a351c3caeb52c1e279df43952", "b9f3be674a1f26272f9c77272343644b") {
  /**
   * Runs every CREATE statement for a fresh database. IF NOT EXISTS makes each one a no-op when
   * the table or index is already present, so a second run leaves existing rows alone and does not
   * alter an existing table whose columns differ.
   */
  override fun createAllTables(connection: DbConnection) {
    // Every column is NOT NULL and id is AUTOINCREMENT, so SQLite never reuses the id of a deleted
    // row.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `size` TEXT NOT NULL)")
    // The unique index allows each path at most once in user; a second insert with the same path
    // breaks the constraint.
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_path` ON `user` (`path`)")
    // userRec has the same columns and its own unique path index, so the same path may appear once
    // in each of the two tables.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `userRec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `size` TEXT NOT NULL)")
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_userRec_path` ON `userRec` (`path`)")
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `bookMarkPages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `pages` INTEGER NOT NULL)")
    // Uniqueness is on the pair: path a.pdf with pages 3 and with pages 4 gives two rows, but a
    // second a.pdf with 3 is rejected.
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_bookMarkPages_path_pages` ON `bookMarkPages` (`path`, `pages`)")
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `pdfPopup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
    // pdfNote stores path and page number directly rather than referencing allFiles, so notes have
    // no foreign key and no index.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `pdfNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `pageNum` INTEGER NOT NULL, `dateTime` TEXT NOT NULL, `text` TEXT NOT NULL)")
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `allFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL)")
    // folderFiles cascades from folders. Its counters and dateModified are INTEGER NOT NULL with
    // no default, so every insert must supply them.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `totalFiles` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `dateModified` INTEGER NOT NULL)")
    // The primary key is the pair (folderID, fileID), so a file is listed at most once per folder.
    // Deleting a folders row removes its folderFiles rows through CASCADE, while deleting an
    // allFiles row that folderFiles still names is refused under NO ACTION once foreign keys are
    // on.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `folderFiles` (`folderID` INTEGER NOT NULL, `fileID` INTEGER NOT NULL, PRIMARY KEY(`folderID`, `fileID`), FOREIGN KEY(`folderID`) REFERENCES `folders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fileID`) REFERENCES `allFiles`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
    // Each foreign key column gets its own non-unique index, matching the two indices
    // onValidateSchema expects for this table.
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_folderFiles_folderID` ON `folderFiles` (`folderID`)")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_folderFiles_fileID` ON `folderFiles` (`fileID`)")
    // fileID in newFiles, and in chatFile below, carries no foreign key, so removing an allFiles
    // row leaves these rows unchanged.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `newFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileID` INTEGER NOT NULL)")
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `chatFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionID` TEXT NOT NULL, `fileID` INTEGER NOT NULL)")
    // pdfId refers to allFiles.id with ON DELETE CASCADE, so removing a file removes all its
    // TextContent rows. Those deletions cascade again into CachedAudio, TranslatedText and
    // BoundingBox, which all reference TextContent.textId.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `TextContent` (`textId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pdfId` INTEGER NOT NULL, `page` INTEGER NOT NULL, `sentenceNumber` INTEGER NOT NULL, `text` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `cleanText` INTEGER NOT NULL, `removeHeaderFooter` INTEGER NOT NULL, `expandAbbreviations` INTEGER NOT NULL, `removeUrl` INTEGER NOT NULL, FOREIGN KEY(`pdfId`) REFERENCES `allFiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_TextContent_pdfId` ON `TextContent` (`pdfId`)")
    // A sentence is stored once per combination of page, number and the four INTEGER flag columns.
    // For pdfId 3, page 2 and sentence 5, one row may have cleanText 1 and another cleanText 0,
    // but two rows may not have all seven values equal.
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_TextContent_pdfId_page_sentenceNumber_cleanText_removeHeaderFooter_expandAbbreviations_removeUrl` ON `TextContent` (`pdfId`, `page`, `sentenceNumber`, `cleanText`, `removeHeaderFooter`, `expandAbbreviations`, `removeUrl`)")
    // textId refers to TextContent.textId and cascades on delete; voice, status, audioPath and
    // audioUrl are all NOT NULL text.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `CachedAudio` (`audioId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textId` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `voice` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `status` TEXT NOT NULL, `priority` INTEGER NOT NULL, `audioUrl` TEXT NOT NULL, FOREIGN KEY(`textId`) REFERENCES `TextContent`(`textId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_CachedAudio_textId` ON `CachedAudio` (`textId`)")
    // Each text has at most one audio row per (languageCode, voice) pair, alongside the plain
    // textId index.
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_CachedAudio_textId_languageCode_voice` ON `CachedAudio` (`textId`, `languageCode`, `voice`)")
    // Like CachedAudio, this table cascades from TextContent, and its unique index keeps one
    // translation per text and language code.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `TranslatedText` (`translationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `textId` INTEGER NOT NULL, `languageCode` TEXT NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`textId`) REFERENCES `TextContent`(`textId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_TranslatedText_textId` ON `TranslatedText` (`textId`)")
    SqlRunner.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_TranslatedText_textId_languageCode` ON `TranslatedText` (`textId`, `languageCode`)")
    // scale is the only REAL column in the schema. left, top, right and bottom are INTEGER, and
    // the box has no unique index, so one text may have several boxes.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `BoundingBox` (`boundingBoxId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scale` REAL NOT NULL, `textId` INTEGER NOT NULL, `left` INTEGER NOT NULL, `top` INTEGER NOT NULL, `right` INTEGER NOT NULL, `bottom` INTEGER NOT NULL, FOREIGN KEY(`textId`) REFERENCES `TextContent`(`textId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_BoundingBox_textId` ON `BoundingBox` (`textId`)")
    // pdfId cascades from allFiles and is indexed but not unique, so one file may have more than
    // one PdfDetail row.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS `PdfDetail` (`detailId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pdfId` INTEGER NOT NULL, `fileHash` TEXT NOT NULL, `lastReadTime` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `currentPage` INTEGER NOT NULL, `thumbnailPath` TEXT NOT NULL, FOREIGN KEY(`pdfId`) REFERENCES `allFiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    SqlRunner.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_PdfDetail_pdfId` ON `PdfDetail` (`pdfId`)")
    // Room's bookkeeping table holds the identity hash that Room compares with the delegate's hash
    // when the database is opened.
    SqlRunner.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE on a fixed id keeps exactly one row however often this runs. The hash
    // literal must equal the first hash passed to RoomOpenDelegate.
    SqlRunner.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90c8371a351c3caeb52c1e279df43952')")
  }

  /**
   * Drops the fifteen entity tables by name. SQLite drops each table's indices with it, and
   * room_master_table is not touched here.
   */
  override fun dropAllTables(connection: DbConnection) {
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `user`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `userRec`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `bookMarkPages`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `pdfPopup`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `pdfNote`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `allFiles`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `folders`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `folderFiles`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `newFiles`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `chatFile`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `TextContent`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `CachedAudio`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `TranslatedText`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `BoundingBox`")
    SqlRunner.execSql(connection, "DROP TABLE IF EXISTS `PdfDetail`")
  }

  /**
   * No work is added for a newly created database.
   */
  override fun onCreate(connection: DbConnection) {
  }

  /**
   * Runs on each connection Room opens. The order matters because DataBase_Impl receives the
   * connection only after foreign keys are enforced on it.
   */
  override fun onOpen(connection: DbConnection) {
    // SQLite leaves foreign key enforcement off on each connection by default. Without this line
    // the CASCADE and NO ACTION rules declared in createAllTables would not be applied.
    SqlRunner.execSql(connection, "PRAGMA foreign_keys = ON")
    database.onConnectionOpened(connection)
  }

  /**
   * No step runs before migrations.
   */
  override fun onPreMigrate(connection: DbConnection) {
  }

  /**
   * After migrations, clears FTS sync triggers through AnalyticsLogger; nothing else happens here.
   */
  override fun onPostMigrate(connection: DbConnection) {
    AnalyticsLogger.logOpen(connection)
  }

  /**
   * Checks the fifteen tables in creation order, each the same way: build the expected columns,
   * foreign keys and indices, wrap them in a TableInfo, read the live table and compare. It
   * returns at the first mismatch, so tables after a failing one are not checked.
   */
  override fun onValidateSchema(connection: DbConnection): MainDispatcherHolder {
    // The map is keyed by column name, and each entry's name must match its key. Column order does
    // not matter, since maps compare by content.
    val _columnsUser = mutableMapOf<String, ColumnInfo>()
    // Only id has primary-key position 1; every other column uses 0.
    _columnsUser.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsUser.put("path", ColumnInfo(0, 1, "path", "TEXT", null, true))
    _columnsUser.put("name", ColumnInfo(0, 1, "name", "TEXT", null, true))
    _columnsUser.put("date", ColumnInfo(0, 1, "date", "TEXT", null, true))
    _columnsUser.put("size", ColumnInfo(0, 1, "size", "TEXT", null, true))
    // An empty set still takes part in the comparison, so a foreign key found on the live user
    // table would make the check fail.
    val _foreignKeysUser = mutableSetOf<RegionCrop>()
    val _indicesUser = mutableSetOf<ImageCropper>()
    _indicesUser.add(ImageCropper("index_user_path", listOf("path"), listOf("ASC"), true))
    // RecognizeBlockTask is TableInfo, so this value is the expected shape of user.
    val _infoUser = RecognizeBlockTask("user", _columnsUser, _foreignKeysUser, _indicesUser)
    val _existingUser = SqlRunner.readTableInfo(connection, "user")
    // TableInfo equality covers table name, columns, foreign keys and indices.
    if (!_infoUser.equals(_existingUser)) {
      // The message names the table and its entity class, then prints both TableInfo values, so
      // the difference can be read off the two dumps. false marks the schema invalid, and the
      // leading 1 is discarded.
      return MainDispatcherHolder(1, "user(com.ixviZa.clean.domain.entities.files.DBEntity).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser, false)
    }
    val _columnsUserRec = mutableMapOf<String, ColumnInfo>()
    _columnsUserRec.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsUserRec.put("path", ColumnInfo(0, 1, "path", "TEXT", null, true))
    _columnsUserRec.put("name", ColumnInfo(0, 1, "name", "TEXT", null, true))
    _columnsUserRec.put("date", ColumnInfo(0, 1, "date", "TEXT", null, true))
    _columnsUserRec.put("size", ColumnInfo(0, 1, "size", "TEXT", null, true))
    val _foreignKeysUserRec = mutableSetOf<RegionCrop>()
    val _indicesUserRec = mutableSetOf<ImageCropper>()
    _indicesUserRec.add(ImageCropper("index_userRec_path", listOf("path"), listOf("ASC"), true))
    val _infoUserRec = RecognizeBlockTask("userRec", _columnsUserRec, _foreignKeysUserRec, _indicesUserRec)
    val _existingUserRec = SqlRunner.readTableInfo(connection, "userRec")
    if (!_infoUserRec.equals(_existingUserRec)) {
      return MainDispatcherHolder(1, "userRec(com.ixviZa.clean.domain.entities.files.DBRecent).\n Expected:\n" + _infoUserRec + "\n Found:\n" + _existingUserRec, false)
    }
    val _columnsBookMarkPages = mutableMapOf<String, ColumnInfo>()
    _columnsBookMarkPages.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsBookMarkPages.put("path", ColumnInfo(0, 1, "path", "TEXT", null, true))
    _columnsBookMarkPages.put("pages", ColumnInfo(0, 1, "pages", "INTEGER", null, true))
    val _foreignKeysBookMarkPages = mutableSetOf<RegionCrop>()
    val _indicesBookMarkPages = mutableSetOf<ImageCropper>()
    _indicesBookMarkPages.add(ImageCropper("index_bookMarkPages_path_pages", listOf("path", "pages"), listOf("ASC", "ASC"), true))
    val _infoBookMarkPages = RecognizeBlockTask("bookMarkPages", _columnsBookMarkPages, _foreignKeysBookMarkPages, _indicesBookMarkPages)
    val _existingBookMarkPages = SqlRunner.readTableInfo(connection, "bookMarkPages")
    if (!_infoBookMarkPages.equals(_existingBookMarkPages)) {
      return MainDispatcherHolder(1, "bookMarkPages(com.ixviZa.clean.domain.entities.files.DBBookMark).\n Expected:\n" + _infoBookMarkPages + "\n Found:\n" + _existingBookMarkPages, false)
    }
    val _columnsPdfPopup = mutableMapOf<String, ColumnInfo>()
    _columnsPdfPopup.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsPdfPopup.put("name", ColumnInfo(0, 1, "name", "TEXT", null, true))
    val _foreignKeysPdfPopup = mutableSetOf<RegionCrop>()
    val _indicesPdfPopup = mutableSetOf<ImageCropper>()
    // pdfPopup declares no indices, so the expected set stays empty.
    val _infoPdfPopup = RecognizeBlockTask("pdfPopup", _columnsPdfPopup, _foreignKeysPdfPopup, _indicesPdfPopup)
    val _existingPdfPopup = SqlRunner.readTableInfo(connection, "pdfPopup")
    if (!_infoPdfPopup.equals(_existingPdfPopup)) {
      return MainDispatcherHolder(1, "pdfPopup(com.ixviZa.db.DBPopup).\n Expected:\n" + _infoPdfPopup + "\n Found:\n" + _existingPdfPopup, false)
    }
    val _columnsPdfNote = mutableMapOf<String, ColumnInfo>()
    _columnsPdfNote.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsPdfNote.put("path", ColumnInfo(0, 1, "path", "TEXT", null, true))
    _columnsPdfNote.put("pageNum", ColumnInfo(0, 1, "pageNum", "INTEGER", null, true))
    _columnsPdfNote.put("dateTime", ColumnInfo(0, 1, "dateTime", "TEXT", null, true))
    _columnsPdfNote.put("text", ColumnInfo(0, 1, "text", "TEXT", null, true))
    val _foreignKeysPdfNote = mutableSetOf<RegionCrop>()
    val _indicesPdfNote = mutableSetOf<ImageCropper>()
    val _infoPdfNote = RecognizeBlockTask("pdfNote", _columnsPdfNote, _foreignKeysPdfNote, _indicesPdfNote)
    val _existingPdfNote = SqlRunner.readTableInfo(connection, "pdfNote")
    if (!_infoPdfNote.equals(_existingPdfNote)) {
      return MainDispatcherHolder(1, "pdfNote(com.ixviZa.db.PdfNote).\n Expected:\n" + _infoPdfNote + "\n Found:\n" + _existingPdfNote, false)
    }
    val _columnsAllFiles = mutableMapOf<String, ColumnInfo>()
    _columnsAllFiles.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsAllFiles.put("path", ColumnInfo(0, 1, "path", "TEXT", null, true))
    val _foreignKeysAllFiles = mutableSetOf<RegionCrop>()
    val _indicesAllFiles = mutableSetOf<ImageCropper>()
    val _infoAllFiles = RecognizeBlockTask("allFiles", _columnsAllFiles, _foreignKeysAllFiles, _indicesAllFiles)
    val _existingAllFiles = SqlRunner.readTableInfo(connection, "allFiles")
    if (!_infoAllFiles.equals(_existingAllFiles)) {
      return MainDispatcherHolder(1, "allFiles(com.ixviZa.clean.domain.entities.files.AllFiles).\n Expected:\n" + _infoAllFiles + "\n Found:\n" + _existingAllFiles, false)
    }
    val _columnsFolders = mutableMapOf<String, ColumnInfo>()
    _columnsFolders.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsFolders.put("name", ColumnInfo(0, 1, "name", "TEXT", null, true))
    _columnsFolders.put("totalFiles", ColumnInfo(0, 1, "totalFiles", "INTEGER", null, true))
    _columnsFolders.put("totalSize", ColumnInfo(0, 1, "totalSize", "INTEGER", null, true))
    _columnsFolders.put("dateModified", ColumnInfo(0, 1, "dateModified", "INTEGER", null, true))
    val _foreignKeysFolders = mutableSetOf<RegionCrop>()
    val _indicesFolders = mutableSetOf<ImageCropper>()
    val _infoFolders = RecognizeBlockTask("folders", _columnsFolders, _foreignKeysFolders, _indicesFolders)
    val _existingFolders = SqlRunner.readTableInfo(connection, "folders")
    if (!_infoFolders.equals(_existingFolders)) {
      return MainDispatcherHolder(1, "folders(com.ixviZa.clean.domain.entities.files.FolderEntity).\n Expected:\n" + _infoFolders + "\n Found:\n" + _existingFolders, false)
    }
    val _columnsFolderFiles = mutableMapOf<String, ColumnInfo>()
    // folderID and fileID carry primary-key positions 1 and 2, matching the order in PRIMARY
    // KEY(folderID, fileID); swapping them would fail validation.
    _columnsFolderFiles.put("folderID", ColumnInfo(1, 1, "folderID", "INTEGER", null, true))
    _columnsFolderFiles.put("fileID", ColumnInfo(2, 1, "fileID", "INTEGER", null, true))
    val _foreignKeysFolderFiles = mutableSetOf<RegionCrop>()
    _foreignKeysFolderFiles.add(RegionCrop("folders", "CASCADE", listOf("folderID"), "NO ACTION", listOf("id")))
    // fileID uses NO ACTION for both delete and update, unlike folderID above, which cascades on
    // delete.
    _foreignKeysFolderFiles.add(RegionCrop("allFiles", "NO ACTION", listOf("fileID"), "NO ACTION", listOf("id")))
    val _indicesFolderFiles = mutableSetOf<ImageCropper>()
    _indicesFolderFiles.add(ImageCropper("index_folderFiles_folderID", listOf("folderID"), listOf("ASC"), false))
    _indicesFolderFiles.add(ImageCropper("index_folderFiles_fileID", listOf("fileID"), listOf("ASC"), false))
    val _infoFolderFiles = RecognizeBlockTask("folderFiles", _columnsFolderFiles, _foreignKeysFolderFiles, _indicesFolderFiles)
    val _existingFolderFiles = SqlRunner.readTableInfo(connection, "folderFiles")
    if (!_infoFolderFiles.equals(_existingFolderFiles)) {
      return MainDispatcherHolder(1, "folderFiles(com.ixviZa.clean.domain.entities.files.FolderFileEntity).\n Expected:\n" + _infoFolderFiles + "\n Found:\n" + _existingFolderFiles, false)
    }
    val _columnsNewFiles = mutableMapOf<String, ColumnInfo>()
    _columnsNewFiles.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsNewFiles.put("fileID", ColumnInfo(0, 1, "fileID", "INTEGER", null, true))
    val _foreignKeysNewFiles = mutableSetOf<RegionCrop>()
    val _indicesNewFiles = mutableSetOf<ImageCropper>()
    val _infoNewFiles = RecognizeBlockTask("newFiles", _columnsNewFiles, _foreignKeysNewFiles, _indicesNewFiles)
    val _existingNewFiles = SqlRunner.readTableInfo(connection, "newFiles")
    if (!_infoNewFiles.equals(_existingNewFiles)) {
      return MainDispatcherHolder(1, "newFiles(com.ixviZa.clean.domain.entities.files.NewFileEntity).\n Expected:\n" + _infoNewFiles + "\n Found:\n" + _existingNewFiles, false)
    }
    val _columnsChatFile = mutableMapOf<String, ColumnInfo>()
    _columnsChatFile.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
    _columnsChatFile.put("sessionID", ColumnInfo(0, 1, "sessionID", "TEXT", null, true))
    _columnsChatFile.put("fileID", ColumnInfo(0, 1, "fileID", "INTEGER", null, true))
    val _foreignKeysChatFile = mutableSetOf<RegionCrop>()
    val _indicesChatFile = mutableSetOf<ImageCropper>()
    val _infoChatFile = RecognizeBlockTask("chatFile", _columnsChatFile, _foreignKeysChatFile, _indicesChatFile)
    val _existingChatFile = SqlRunner.readTableInfo(connection, "chatFile")
    if (!_infoChatFile.equals(_existingChatFile)) {
      return MainDispatcherHolder(1, "chatFile(com.ixviZa.clean.domain.entities.chatV4.chatFileRecord.ChatFileEntity).\n Expected:\n" + _infoChatFile + "\n Found:\n" + _existingChatFile, false)
    }
    val _columnsTextContent = mutableMapOf<String, ColumnInfo>()
    _columnsTextContent.put("textId", ColumnInfo(1, 1, "textId", "INTEGER", null, true))
    _columnsTextContent.put("pdfId", ColumnInfo(0, 1, "pdfId", "INTEGER", null, true))
    _columnsTextContent.put("page", ColumnInfo(0, 1, "page", "INTEGER", null, true))
    _columnsTextContent.put("sentenceNumber", ColumnInfo(0, 1, "sentenceNumber", "INTEGER", null, true))
    _columnsTextContent.put("text", ColumnInfo(0, 1, "text", "TEXT", null, true))
    _columnsTextContent.put("languageCode", ColumnInfo(0, 1, "languageCode", "TEXT", null, true))
    _columnsTextContent.put("cleanText", ColumnInfo(0, 1, "cleanText", "INTEGER", null, true))
    _columnsTextContent.put("removeHeaderFooter", ColumnInfo(0, 1, "removeHeaderFooter", "INTEGER", null, true))
    _columnsTextContent.put("expandAbbreviations", ColumnInfo(0, 1, "expandAbbreviations", "INTEGER", null, true))
    _columnsTextContent.put("removeUrl", ColumnInfo(0, 1, "removeUrl", "INTEGER", null, true))
    val _foreignKeysTextContent = mutableSetOf<RegionCrop>()
    _foreignKeysTextContent.add(RegionCrop("allFiles", "CASCADE", listOf("pdfId"), "NO ACTION", listOf("id")))
    val _indicesTextContent = mutableSetOf<ImageCropper>()
    _indicesTextContent.add(ImageCropper("index_TextContent_pdfId", listOf("pdfId"), listOf("ASC"), false))
    // Seven columns need seven ASC entries, one per column, in the same order as the CREATE UNIQUE
    // INDEX statement.
    _indicesTextContent.add(ImageCropper("index_TextContent_pdfId_page_sentenceNumber_cleanText_removeHeaderFooter_expandAbbreviations_removeUrl", listOf("pdfId", "page", "sentenceNumber", "cleanText", "removeHeaderFooter", "expandAbbreviations", "removeUrl"), listOf("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC"), true))
    val _infoTextContent = RecognizeBlockTask("TextContent", _columnsTextContent, _foreignKeysTextContent, _indicesTextContent)
    val _existingTextContent = SqlRunner.readTableInfo(connection, "TextContent")
    if (!_infoTextContent.equals(_existingTextContent)) {
      return MainDispatcherHolder(1, "TextContent(com.ixviZa.clean.domain.entities.pdf.TextContent).\n Expected:\n" + _infoTextContent + "\n Found:\n" + _existingTextContent, false)
    }
    val _columnsCachedAudio = mutableMapOf<String, ColumnInfo>()
    _columnsCachedAudio.put("audioId", ColumnInfo(1, 1, "audioId", "INTEGER", null, true))
    _columnsCachedAudio.put("textId", ColumnInfo(0, 1, "textId", "INTEGER", null, true))
    _columnsCachedAudio.put("languageCode", ColumnInfo(0, 1, "languageCode", "TEXT", null, true))
    _columnsCachedAudio.put("voice", ColumnInfo(0, 1, "voice", "TEXT", null, true))
    _columnsCachedAudio.put("audioPath", ColumnInfo(0, 1, "audioPath", "TEXT", null, true))
    _columnsCachedAudio.put("status", ColumnInfo(0, 1, "status", "TEXT", null, true))
    _columnsCachedAudio.put("priority", ColumnInfo(0, 1, "priority", "INTEGER", null, true))
    _columnsCachedAudio.put("audioUrl", ColumnInfo(0, 1, "audioUrl", "TEXT", null, true))
    val _foreignKeysCachedAudio = mutableSetOf<RegionCrop>()
    // The referenced column is TextContent's primary key textId, not a column named id.
    _foreignKeysCachedAudio.add(RegionCrop("TextContent", "CASCADE", listOf("textId"), "NO ACTION", listOf("textId")))
    val _indicesCachedAudio = mutableSetOf<ImageCropper>()
    _indicesCachedAudio.add(ImageCropper("index_CachedAudio_textId", listOf("textId"), listOf("ASC"), false))
    _indicesCachedAudio.add(ImageCropper("index_CachedAudio_textId_languageCode_voice", listOf("textId", "languageCode", "voice"), listOf("ASC", "ASC", "ASC"), true))
    val _infoCachedAudio = RecognizeBlockTask("CachedAudio", _columnsCachedAudio, _foreignKeysCachedAudio, _indicesCachedAudio)
    val _existingCachedAudio = SqlRunner.readTableInfo(connection, "CachedAudio")
    if (!_infoCachedAudio.equals(_existingCachedAudio)) {
      return MainDispatcherHolder(1, "CachedAudio(com.ixviZa.clean.domain.entities.pdf.CachedAudio).\n Expected:\n" + _infoCachedAudio + "\n Found:\n" + _existingCachedAudio, false)
    }
    val _columnsTranslatedText = mutableMapOf<String, ColumnInfo>()
    _columnsTranslatedText.put("translationId", ColumnInfo(1, 1, "translationId", "INTEGER", null, true))
    _columnsTranslatedText.put("textId", ColumnInfo(0, 1, "textId", "INTEGER", null, true))
    _columnsTranslatedText.put("languageCode", ColumnInfo(0, 1, "languageCode", "TEXT", null, true))
    _columnsTranslatedText.put("text", ColumnInfo(0, 1, "text", "TEXT", null, true))
    val _foreignKeysTranslatedText = mutableSetOf<RegionCrop>()
    _foreignKeysTranslatedText.add(RegionCrop("TextContent", "CASCADE", listOf("textId"), "NO ACTION", listOf("textId")))
    val _indicesTranslatedText = mutableSetOf<ImageCropper>()
    _indicesTranslatedText.add(ImageCropper("index_TranslatedText_textId", listOf("textId"), listOf("ASC"), false))
    _indicesTranslatedText.add(ImageCropper("index_TranslatedText_textId_languageCode", listOf("textId", "languageCode"), listOf("ASC", "ASC"), true))
    val _infoTranslatedText = RecognizeBlockTask("TranslatedText", _columnsTranslatedText, _foreignKeysTranslatedText, _indicesTranslatedText)
    val _existingTranslatedText = SqlRunner.readTableInfo(connection, "TranslatedText")
    if (!_infoTranslatedText.equals(_existingTranslatedText)) {
      return MainDispatcherHolder(1, "TranslatedText(com.ixviZa.clean.domain.entities.pdf.TranslatedText).\n Expected:\n" + _infoTranslatedText + "\n Found:\n" + _existingTranslatedText, false)
    }
    val _columnsBoundingBox = mutableMapOf<String, ColumnInfo>()
    _columnsBoundingBox.put("boundingBoxId", ColumnInfo(1, 1, "boundingBoxId", "INTEGER", null, true))
    // The declared type must read REAL to match the live column; every other numeric column in the
    // schema is INTEGER.
    _columnsBoundingBox.put("scale", ColumnInfo(0, 1, "scale", "REAL", null, true))
    _columnsBoundingBox.put("textId", ColumnInfo(0, 1, "textId", "INTEGER", null, true))
    _columnsBoundingBox.put("left", ColumnInfo(0, 1, "left", "INTEGER", null, true))
    _columnsBoundingBox.put("top", ColumnInfo(0, 1, "top", "INTEGER", null, true))
    _columnsBoundingBox.put("right", ColumnInfo(0, 1, "right", "INTEGER", null, true))
    _columnsBoundingBox.put("bottom", ColumnInfo(0, 1, "bottom", "INTEGER", null, true))
    val _foreignKeysBoundingBox = mutableSetOf<RegionCrop>()
    _foreignKeysBoundingBox.add(RegionCrop("TextContent", "CASCADE", listOf("textId"), "NO ACTION", listOf("textId")))
    val _indicesBoundingBox = mutableSetOf<ImageCropper>()
    _indicesBoundingBox.add(ImageCropper("index_BoundingBox_textId", listOf("textId"), listOf("ASC"), false))
    val _infoBoundingBox = RecognizeBlockTask("BoundingBox", _columnsBoundingBox, _foreignKeysBoundingBox, _indicesBoundingBox)
    val _existingBoundingBox = SqlRunner.readTableInfo(connection, "BoundingBox")
    if (!_infoBoundingBox.equals(_existingBoundingBox)) {
      return MainDispatcherHolder(1, "BoundingBox(com.ixviZa.clean.domain.entities.pdf.BoundingBox).\n Expected:\n" + _infoBoundingBox + "\n Found:\n" + _existingBoundingBox, false)
    }
    val _columnsPdfDetail = mutableMapOf<String, ColumnInfo>()
    _columnsPdfDetail.put("detailId", ColumnInfo(1, 1, "detailId", "INTEGER", null, true))
    _columnsPdfDetail.put("pdfId", ColumnInfo(0, 1, "pdfId", "INTEGER", null, true))
    _columnsPdfDetail.put("fileHash", ColumnInfo(0, 1, "fileHash", "TEXT", null, true))
    _columnsPdfDetail.put("lastReadTime", ColumnInfo(0, 1, "lastReadTime", "INTEGER", null, true))
    _columnsPdfDetail.put("totalPages", ColumnInfo(0, 1, "totalPages", "INTEGER", null, true))
    _columnsPdfDetail.put("currentPage", ColumnInfo(0, 1, "currentPage", "INTEGER", null, true))
    _columnsPdfDetail.put("thumbnailPath", ColumnInfo(0, 1, "thumbnailPath", "TEXT", null, true))
    val _foreignKeysPdfDetail = mutableSetOf<RegionCrop>()
    // This is the same cascade from allFiles as TextContent's, so deleting a file also removes its
    // detail rows.
    _foreignKeysPdfDetail.add(RegionCrop("allFiles", "CASCADE", listOf("pdfId"), "NO ACTION", listOf("id")))
    val _indicesPdfDetail = mutableSetOf<ImageCropper>()
    _indicesPdfDetail.add(ImageCropper("index_PdfDetail_pdfId", listOf("pdfId"), listOf("ASC"), false))
    val _infoPdfDetail = RecognizeBlockTask("PdfDetail", _columnsPdfDetail, _foreignKeysPdfDetail, _indicesPdfDetail)
    val _existingPdfDetail = SqlRunner.readTableInfo(connection, "PdfDetail")
    if (!_infoPdfDetail.equals(_existingPdfDetail)) {
      return MainDispatcherHolder(1, "PdfDetail(com.ixviZa.clean.domain.entities.pdf.PdfDetail).\n Expected:\n" + _infoPdfDetail + "\n Found:\n" + _existingPdfDetail, false)
    }
    // Reached only when all fifteen comparisons matched; the result is valid with no message.
    return MainDispatcherHolder(1, null, true)
  }
}
