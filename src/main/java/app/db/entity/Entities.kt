package app.db.entity

// Rows of the tables whose entity classes the first commit lacks (schema in DataBaseSchemaCallback).

/** A row of `allFiles`: every PDF the app has seen. */
data class AllFileEntity(val id: Long, val path: String)

/** A row of `user`: a favourite file. */
data class FileRecord(val id: Long, val path: String, val name: String, val date: String, val size: String)

/** A row of `userRec`: a recently opened file. */
data class DbRecent(val id: Long, val path: String, val name: String, val date: String, val size: String)

/** A row of `bookMarkPages`: one bookmarked page of a file. */
data class BookmarkPageEntry(val id: Long, val path: String, val pages: Int)

/** A row of `folders`: a folder the user made, with its totals. */
data class FolderRecord(val id: Long, val name: String, val totalFiles: Long, val totalSize: Long, val dateModified: Long)

/** A row of `folderFiles`: a file in a folder. */
data class FolderStatsRecord(val folderID: Long, val fileID: Long)

/** A row of `newFiles`: a file not yet opened. */
data class NewFileEntity(val id: Long, val fileID: Long)
