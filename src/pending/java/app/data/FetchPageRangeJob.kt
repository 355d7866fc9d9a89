package app.data

import app.db.dao.PdfDetailProgressUpdate
import app.db.dao.TextContentDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Stores page, progress and timestamp for record id. The arguments reach PdfDetailProgressUpdate
 * in the order page, progress, id, timestamp.
 */
class FetchPageRangeJob(
    val repository: FolderPickerBinder,
    val id: Int,
    val page: Int,
    val progress: Int,
    val timestamp: Long
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.target as TextContentDao
        // The argument order differs from the constructor order, so reordering either one breaks
        // the update.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, PdfDetailProgressUpdate(page, progress, id, timestamp), continuation, false, true)
        }
    }
}
