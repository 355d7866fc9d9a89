/*
 * Typed getters and setters over one preferences file. Each put commits with apply(), so it
 * returns at once while the write to disk happens later; reads in the process already see the new
 * value.
 */
package app.domain.common

import android.content.Context

/** The app's settings, kept in its default shared preferences. */
class SharedPrefUtils(val context: Context) {
    /**
     * Package name plus "_preferences" is the file the platform's default preferences use, so
     * values are shared with code reading those.
     */
    private val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, default: Long) = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * A stored null comes back as default, so callers always get a non-null String.
     */
    fun getString(key: String, default: String) = prefs.getString(key, default) ?: default

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
