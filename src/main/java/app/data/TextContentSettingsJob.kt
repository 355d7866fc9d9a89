/*
 * Runs a read-only Room query, outside a transaction, built from a kind, a level and four flags,
 * and returns an untyped result.
 */
package app.data

import androidx.room.util.performSuspending
import app.db.dao.TextContentQuery

/**
 * The six values reach TextContentQuery unchanged and in the order received.
 */
internal suspend fun TextContentSettingsJob(
    repository: TextContentRepository,
    kind: Int,
    level: Int,
    flagOne: Boolean,
    flagTwo: Boolean,
    flagThree: Boolean,
    flagFour: Boolean
): Any? {
    val dao = repository.textContentDao
    return performSuspending(
        dao.__db,
        true,
        false,
        TextContentQuery(kind, level, flagOne, flagTwo, flagThree, flagFour)
    )
}
