package app.settings

import android.content.Context

/** Whether a picked file is a type the app opens. */
class CheckFileTypeUseCase(
    val context: Context
)
