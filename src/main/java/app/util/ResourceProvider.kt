package app.util

import android.content.Context

/** The app's resources and package. */
class ResourceProvider(
    val context: Context
)
