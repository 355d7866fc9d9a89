package allfiles.support

/** A folder as the folder screens show it. */
data class FolderDetail(val id: Long, val name: String, val fileCount: Long, val totalSize: Long, val updatedAt: Long)
