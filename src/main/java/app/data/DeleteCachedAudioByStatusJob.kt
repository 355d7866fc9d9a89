/*
 * Deletes the CachedAudio rows whose status appears in a given list. It builds the SQL with one
 * bind placeholder per list entry, then passes the SQL and the list to SwitchingLambda in a
 * writable Room transaction.
 */
package app.data

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import app.navigation.SwitchingLambda

class DeleteCachedAudioByStatusJob(
    val store: CachedAudioRepository,
    val statuses: List<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = store.cachedAudioDao
        val builder = StringBuilder()
        builder.append("\n    DELETE FROM CachedAudio\n    WHERE status IN (")
        val size = statuses.size
        // One bind placeholder per status
        for (i in 0 until size) {
            builder.append("?")
            // Commas go only between placeholders, so three statuses give IN (?,?,?). An empty
            // list writes no placeholders and gives IN ().
            if (i < size - 1) {
                builder.append(",")
            }
        }
        val sql = builder.append(")").append("\n").toString()
        performSuspending(dao.__db, false, true, SwitchingLambda(14, sql, statuses))
    }
}
