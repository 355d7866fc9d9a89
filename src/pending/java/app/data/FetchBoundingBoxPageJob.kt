package app.data

import app.db.dao.AudioPdfTextQuery
import app.db.dao.TextContentDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Same pattern as FetchPdfDetailJob, but passes query kind 4 and the opposite pair of trailing
 * flags.
 */
class FetchBoundingBoxPageJob(
    val repository: FolderPickerBinder,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.target as TextContentDao
        // Returns the result directly or suspends until the continuation is resumed.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, AudioPdfTextQuery(id, 4), continuation, true, false)
        }
    }
}
