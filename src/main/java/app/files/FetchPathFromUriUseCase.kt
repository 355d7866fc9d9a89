package app.files

import android.content.Context

/** Gives the file path behind a content Uri. */
class FetchPathFromUriUseCase(
    val context: Context
)
