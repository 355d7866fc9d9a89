package app.storage

import app.files.FileSystemHelper
import java.io.File

/**
 * Moves a downloaded file into the app's files folder (filesDir/folder/name.extension) and gives
 * its path, or null when it can't be kept.
 */
fun SaveFileToCacheJob(files: FileSystemHelper, name: String, source: File, extension: String, folder: String): String? = try {
    val target = File(File(files.context.filesDir, folder).apply { mkdirs() }, "$name.$extension")
    // Copy before delete: a failed copy throws, leaving the source in place and giving null; an
    // existing target is overwritten.
    source.copyTo(target, overwrite = true)
    source.delete()
    target.path
} catch (e: Exception) {
    null
}
