package com.artifex.mupdfdemo

import aa.SharePref
import android.content.Context
import java.util.Locale

/**
 * Helpers of the reader screen.
 */
object LibraryUtils {
    /**
     * Applies the app language stored under "CHANGE_LANGUAGE" (the device language when none is
     * stored) to the default locale and to the resources of context.
     */
    fun reloadLocale(context: Context) {
        val language = SharePref(context).getString("CHANGE_LANGUAGE", Locale.getDefault().language)
            ?: return
        val locale = Locale(language)
        // Setting the default too reaches code that formats without a context.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
