package config

import android.content.Context
import android.content.SharedPreferences

/** The weekly paywall's stored time (under [key]) of when it last sent the user home from the splash. */
class SharePrefs(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("pdf_reader_settings", Context.MODE_PRIVATE)

    @JvmField
    val key: String = "premiumFromSplashTime"
}
