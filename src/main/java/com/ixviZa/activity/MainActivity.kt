package com.ixviZa.activity

import analytics.AnalyticsLogger
import android.os.Bundle
import com.ixviZa.R

/**
 * The launcher: one activity hosting the navigation graph, whose start destination is the splash.
 */
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** Whether the app-open ad may show when the app comes to the foreground. */
        @JvmField
        var showAppOPen = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /** Logs the screen a fragment of this activity shows (the chat's select-file screen). */
    fun logScreen(screen: String) = AnalyticsLogger.logScreenView(this, screen)
}
