package app.data

import app.db.dao.AudioPdfTextQuery
import app.db.dao.TextContentDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a lookup for one id through TextContentDao. It requires that repository.target holds a
 * TextContentDao, or the cast throws ClassCastException.
 */
class FetchPdfDetailJob(
    val repository: FolderPickerBinder,
    val id: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.target as TextContentDao
        // Read-only query, run outside a transaction
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            Ge.a_2.x(dao.__db, AudioPdfTextQuery(id, 2), continuation, false, true)
        }
    }
}
