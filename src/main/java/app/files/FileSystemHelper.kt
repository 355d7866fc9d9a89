package app.files

import android.content.Context

/** The app's own files (cached audio, thumbnails) on internal storage. */
class FileSystemHelper(
    val context: Context
)
