/*
 * Gives callers typed suspend methods over the cached-audio DAO. Most methods hand their arguments
 * to a one-line job function that runs a Room call through performSuspending, then cast the
 * untyped result to an entity, a list or a Long. The jobs shown here run reads read-only outside a
 * transaction and writes writable inside one. Some methods also switch to Dispatchers.IO first.
 */
package app.data

import androidx.room.util.performSuspending
import app.data.entity.CachedAudio
import app.db.dao.CachedAudioDao
import app.db.dao.CachedAudioStatusUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedAudioRepository(val cachedAudioDao: CachedAudioDao) {
    /**
     * Writes value and count together for the entry keyed by timestamp, name and key, in a
     * writable transaction on Dispatchers.IO. For example, markFailed calls this with "API_FAILED"
     * and 5, so CachedAudioStatusUpdate gets 5, "API_FAILED", then the text id, language code and
     * voice.
     */
    suspend fun insertAudio(timestamp: Long, name: String, key: String, value: String, count: Int) {
        withContext(Dispatchers.IO) {
            val dao = cachedAudioDao
            performSuspending(dao.__db, false, true, CachedAudioStatusUpdate(count, value, timestamp, name, key))
        }
    }

    /**
     * The cast checks only that the result is a List; its elements are not checked until they are
     * read as CachedAudio.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun unfinished() = CachedAudioClearJob(this) as List<CachedAudio>
    /**
     * A result that is not a Long makes this cast throw ClassCastException.
     */
    suspend fun insert(audio: CachedAudio) = CachedAudioSaveJob(this, audio) as Long
    /**
     * The cast is nullable, so a null result comes back as null rather than an error.
     */
    suspend fun getCachedAudio(textId: Long, languageCode: String, voice: String) =
        withContext(Dispatchers.IO, DeleteAudioByPathJob(this, textId, languageCode, voice)) as CachedAudio?
    @Suppress("UNCHECKED_CAST")
    suspend fun getByTextId(textId: Long) = withContext(Dispatchers.IO, DeleteCachedAudioByFileJob(this, textId)) as List<CachedAudio>
    /** Marks the audio as requested from the speech service. */
    suspend fun markRequested(textId: Long, languageCode: String, voice: String) = CachedAudioMarkJob(this, textId, languageCode, voice)
    /** Marks the audio as refused by the speech service (or not reached), out of the queue. */
    suspend fun markFailed(textId: Long, languageCode: String, voice: String) = insertAudio(textId, languageCode, voice, "API_FAILED", 5)
    /** Stores the URL the speech service gave for the audio. */
    suspend fun insertAudio(textId: Long, languageCode: String, voice: String, audioUrl: String) =
        CachedAudioReplaceJob(this, textId, languageCode, voice, audioUrl)
    /**
     * The priority is passed on as the count argument, and the record job then puts it first in
     * UpdateAudioPriority.
     */
    suspend fun updatePriority(textId: Long, languageCode: String, voice: String, priority: Int) =
        CachedAudioRecordJob(this, textId, languageCode, voice, priority)
    /**
     * Runs on Dispatchers.IO, and the result is returned without a cast.
     */
    suspend fun deleteByTextId(textId: Long) = withContext(Dispatchers.IO, DeleteRecentFileJob(this, textId))
    suspend fun deleteByStatuses(statuses: List<String>) = withContext(Dispatchers.IO, DeleteCachedAudioByStatusJob(this, statuses))
}
