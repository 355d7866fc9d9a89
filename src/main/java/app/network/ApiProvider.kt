package app.network

import android.content.Context

/** The network state the screen's requests depend on. */
class ApiProvider(
    val context: Context
)
