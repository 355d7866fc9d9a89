package allfiles.support

/** A row of the all files list: a folder, or a file that is in no folder. */
data class AllFilesEntry(val folder: FolderDetail? = null, val file: FolderFileItem? = null)
