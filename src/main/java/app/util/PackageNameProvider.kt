package app.util

import android.content.Context

/** Gives the app's package name to the API requests. */
class PackageNameProvider(
    val context: Context
)
