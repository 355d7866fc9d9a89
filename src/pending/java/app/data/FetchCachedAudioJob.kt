package app.data

import app.db.dao.AudioPdfTextQuery
import app.db.dao.TextContentDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Same lookup shape as FetchBoundingBoxPageJob, but with query kind 3. The target must be a
 * TextContentDao.
 */
class FetchCachedAudioJob(
    val repository: FolderPickerBinder,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.target as TextContentDao
        // Returns the result directly or suspends until the continuation is resumed.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, AudioPdfTextQuery(id, 3), continuation, true, false)
        }
    }
}
