package app.platform

import android.content.Context

/** The app's folders on the device. */
class PlatformProvider(
    val context: Context
)
