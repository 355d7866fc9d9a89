package aa

import android.content.Context
import android.content.SharedPreferences

/**
 * The reader's settings, kept in one preferences file: switches of the menu sheet, the speaking
 * language and voice, and the translation language.
 */
class SharePref(context: Context) {
    /**
     * Every instance reads and writes the same private file under this name.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("pdf_reader_settings", Context.MODE_PRIVATE)

    /**
     * Each getter throws ClassCastException if the key was stored with another type.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        // apply() writes to disk in the background and reports no failure, while reads see the new
        // value at once.
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /** The same, value first, as the document screen writes it. */
    fun putInt(value: Int, key: String) = putInt(key, value)

    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }
}
