/*
 * Inserts request through SwitchingLambda with 13 and the DAO in a writable Room transaction, and
 * returns the untyped result, which the repository casts to Long.
 */
package app.data

import androidx.room.util.performSuspending
import app.data.entity.CachedAudio
import app.navigation.SwitchingLambda

internal suspend fun CachedAudioSaveJob(repository: CachedAudioRepository, request: CachedAudio): Any? {
    val dao = repository.cachedAudioDao
    return performSuspending(dao.__db, false, true, SwitchingLambda(13, dao, request))
}
