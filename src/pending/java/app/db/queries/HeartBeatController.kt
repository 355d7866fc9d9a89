/*
 * Records, per preference key, the UTC calendar dates on which heartbeats happened, in a data
 * store whose path is built from the user agent. isNewDay compares a key's last-used date with the
 * current time and inserts only when the UTC day differs. popStoredHeartBeats gathers every
 * set-valued entry's dates except today's, grouped by key name, then edits the store.
 * findDateKeyForUserAgent and removeUserAgent work on a mutable preferences object handed in by
 * the caller. Every method locks on the controller, and store access runs through runBlocking, so
 * callers wait while the store is read or written.
 */
package app.db.queries

import android.content.Context
import com.facebook.appevents.n_2
import coroutines.CoroutineLauncher
import app.navigation.ObjectUtils
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import keys.PreferenceKeyFactory
import kotlin.coroutines.EmptyCoroutineContext
import prefs.EditablePreferences
import prefs.PreferencesKey
import storage.GetAllHeartBeatsCoroutine
import storage.GetLastUsedDateCoroutine
import storage.HeartBeatDataStore
import storage.InsertHeartBeatCoroutine

/**
 * Keeps the UTC dates on which heartbeats were recorded, grouped by key, in a preferences data store.
 */
class HeartBeatController(
    context: Context, userAgent: String
) {
    /**
     * This is assigned once in init and never replaced, so all methods of one controller use the
     * same store. Its path is ObjectUtils.concat of a fixed prefix and the userAgent.
     */
    val dataStore: HeartBeatDataStore

    init {
        val heartBeatPath = ObjectUtils.concat("FirebaseHeartBeat", userAgent)
        dataStore = HeartBeatDataStore(context, heartBeatPath)
    }

    fun popStoredHeartBeats(): ArrayList<HeartBeatInfo> {
        val result = ArrayList<HeartBeatInfo>()
        // The nested synchronized(this) below re-enters this same monitor, which Java monitors
        // allow, so it does not block itself.
        synchronized(this) {
            /*
         * Load all of the stored dates, and add them to the return array as long as they
         * don't match today's date.
         */
            val todaysDateString = formatDate(System.currentTimeMillis())
            // runBlocking holds this thread, and with it the lock, until the whole map has been
            // read.
            val allPreferencesMap = CoroutineLauncher.runBlocking(
                EmptyCoroutineContext,
                GetAllHeartBeatsCoroutine(dataStore, null)
            ) as Map<*, *>
            val entryList = allPreferencesMap.entries
            for (entry in entryList) {
                val value = entry.value
                // Only set values hold dates.
                if (value is Set<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val datesSet = HashSet(value as Set<String>)
                    datesSet.remove(todaysDateString)
                    if (!datesSet.isEmpty()) {
                        val tag = (entry.key as PreferencesKey).name
                        // List order follows HashSet iteration, not chronological order.
                        val datesList = ArrayList(datesSet)
                        result.add(HeartBeatInfo(tag, datesList))
                    }
                }
            }
            // The edit runs after the read, so the returned list reflects the store as it was
            // before HeartBeatEditAction, built from the current time and 0, is applied.
            val currentTimeMillis = System.currentTimeMillis()
            synchronized(this) {
                dataStore.edit(HeartBeatEditAction(currentTimeMillis, 0))
            }
        }
        return result
    }

    /* invoked under synchronous lock */
    @Synchronized
    fun formatDate(dateMillis: Long): String {
        // Only the UTC calendar date is kept and the time of day is dropped. So 0 and 86_399_999
        // give the same string, while 86_400_000 gives the next day's.
        val date = Date(dateMillis).toInstant()
        return date.atOffset(ZoneOffset.UTC).toLocalDateTime()
            .format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    /* invoked under synchronous lock */
    @Synchronized
    fun findDateKeyForUserAgent(
        mutablePreferences: EditablePreferences,
        userAgentString: String
    ): PreferencesKey? {
        // Entries are scanned in map iteration order, and the method returns at the first set
        // holding the string, so when several keys hold it only one is found.
        val keys = mutablePreferences.asMap().entries

        for (entry in keys) {
            val value = entry.value
            if (value is Set<*>) {
                @Suppress("UNCHECKED_CAST")
                for (string in value as Set<String?>) {
                    // userAgentString is on the left of the equals check, so null elements in the
                    // set simply never match.
                    if (userAgentString == string) {
                        /*
                   * Using the PreferenceKeyFactory to generate a new instance that matches
                   * the original one
                   */
                        return PreferenceKeyFactory.stringSetKey(
                            (entry.key as PreferencesKey).name
                        )
                    }
                }
            }
        }
        // A null result means no set value holds the string, and removeUserAgent then returns
        // without changes.
        return null
    }

    /* invoked under synchronous lock */
    @Synchronized
    fun removeUserAgent(mutablePreferences: EditablePreferences, userAgentString: String) {
        val key = findDateKeyForUserAgent(mutablePreferences, userAgentString)
            ?: return  // nothing here to delete.
        val userAgentSet = n_2.k(
            mutablePreferences, key, HashSet<String>()
        ) as Collection<*>
        // The value is copied so the update writes a new set rather than altering the collection
        // returned by n_2.k.
        val userAgentSetUpdated = HashSet(userAgentSet)
        userAgentSetUpdated.remove(userAgentString)
        // For example, {A, B} minus A stores {B}, while {A} minus A is empty, so the key is
        // removed rather than stored with an empty set.
        if (userAgentSetUpdated.isEmpty()) {
            mutablePreferences.remove(key)
        } else {
            mutablePreferences.set(key, userAgentSetUpdated)
        }
    }

    fun isNewDay(key: PreferencesKey, currentDate: Long): Boolean {
        synchronized(this) {
            // The read and the insert sit under one lock, so no other method of this controller
            // runs between them. For example, a last-used time of 0 and a current time of
            // 3_600_000 share a UTC day, giving false. A current time of 86_400_000 falls on the
            // next day, so the insert runs and true is returned.
            val lastUsedDate = CoroutineLauncher.runBlocking(
                EmptyCoroutineContext,
                GetLastUsedDateCoroutine(dataStore, key, null)
            ) as Long
            // Same UTC date as the stored one: nothing to record
            if (formatDate(lastUsedDate) == formatDate(currentDate)) {
                return false
            }

            // A new date: store it under the key.
            CoroutineLauncher.runBlocking(
                EmptyCoroutineContext,
                InsertHeartBeatCoroutine(dataStore, key, currentDate, null)
            )
            return true
        }
    }

    companion object {
        @JvmField
        val GLOBAL_KEY = PreferencesKey("fire-global")

        @JvmField
        val COUNT_KEY = PreferencesKey("fire-count")

        @JvmField
        val LAST_USED_DATE_KEY = PreferencesKey("last-used-date")
    }
}
