package app.context

import android.content.Context

/** The app context the screen's jobs use. */
class ContextFactory(
    val context: Context
)
