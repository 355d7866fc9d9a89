package allfiles.support

/** How a file list lays out its items. */
enum class FileViewType { LINEAR, GRID }
