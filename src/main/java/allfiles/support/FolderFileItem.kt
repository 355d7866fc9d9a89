package allfiles.support

/** A file of a folder as the folder screen lists it. */
data class FolderFileItem(val name: String, val path: String, val size: Long, val isFavourite: Boolean, val modifiedMillis: Long)
