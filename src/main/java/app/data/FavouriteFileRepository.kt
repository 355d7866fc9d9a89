package app.data

import android.text.format.DateFormat
import app.db.dao.FolderFileDao
import app.db.entity.FileRecord
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

/** The favourite files (table user). */
class FavouriteFileRepository(val folderFileDao: FolderFileDao) {
    /** Stores the file at this path as a favourite, with its name, date and size as the lists show them. */
    suspend fun insert(path: String) {
        val file = File(path)
        // Name, date and size are stored as display text taken at insert time. A missing file
        // gives size "0".
        insert(FileRecord(0, path, file.name, DateFormat.format("MMMM dd, yyyy", file.lastModified()).toString(), sizeText(file.length())))
    }
    suspend fun insert(record: FileRecord) = folderFileDao.insert(record)
    suspend fun remove(path: String) = folderFileDao.deleteByPath(path)
    suspend fun rename(oldPath: String, newPath: String) = folderFileDao.rename(oldPath, newPath)
    suspend fun get(path: String) = folderFileDao.getByPath(path)
    fun getUsers() = folderFileDao.getAll()

    private fun sizeText(size: Long): String {
        // A non-positive size returns "0" with no unit, and avoids taking log10 of zero.
        if (size <= 0) return "0"
        // The unit is the whole power of 1024: 1,572,864 bytes gives 2.06, so group 2 and "1.5
        // MB". The cap of 4 keeps larger sizes in TB.
        val group = minOf((log10(size.toDouble()) / log10(1024.0)).toInt(), 4)
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(group)) + " " + arrayOf("B", "KB", "MB", "GB", "TB")[group]
    }
}
