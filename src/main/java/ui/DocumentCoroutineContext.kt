package ui

import app.navigation2.AppSettings
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Where the document screen loads its file: the IO threads, its failures logged by the app's handler. */
class DocumentCoroutineContext : CoroutineContext by (Dispatchers.IO + AppSettings.exceptionHandler)
