package com.ixviZa.activity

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

        /** Whether the document screen was opened from inside the app (else back from it goes to the app). */
        @JvmField
        var isFromApp = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
