package app.domain.common

import android.content.Context

/** The app's settings, kept in its default shared preferences. */
class SharedPrefUtils(val context: Context) {
    private val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun read(key: String, default: String?): String? = prefs.getString(key, default)

    fun write(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
