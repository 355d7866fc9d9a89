package app.validation

import app.platform.PlatformProvider

/** Checks the stored page images of a document. */
class HistoryValidator(
    val platformProvider: PlatformProvider
)
