// Stand-in for Firebase Remote Config (Firebase is not served here): nothing is fetched, so every
// value is the default the app sets (or the type's empty value, as with a key that has none);
// fetchAndActivate completes on the main thread with false (no new values activated).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, Any?>()

    fun setDefaultsAsync(values: Map<String, Any?>): Task<Void?> {
        synchronized(defaults) { defaults.putAll(values) }
        return completed(null)
    }

    fun fetchAndActivate(): Task<Boolean> = completed(false)

    fun getString(key: String): String = value(key)?.toString() ?: ""
    /**
     * Firebase also reads "1", "yes" and "on" as true; here only "true" does.
     */
    fun getBoolean(key: String): Boolean = value(key)?.toString().toBoolean()
    /**
     * An unparseable value gives 0 here; Firebase throws.
     */
    fun getLong(key: String): Long = value(key)?.toString()?.toLongOrNull() ?: 0L
    fun getDouble(key: String): Double = value(key)?.toString()?.toDoubleOrNull() ?: 0.0

    private fun value(key: String) = synchronized(defaults) { defaults[key] }

    private fun <T> completed(result: T): Task<T> {
        val source = TaskCompletionSource<T>()
        TaskExecutors.MAIN_THREAD.execute { source.setResult(result) }
        return source.task
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
