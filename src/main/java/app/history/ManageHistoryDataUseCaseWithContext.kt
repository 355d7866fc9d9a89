package app.history

import app.files.FileSystemHelper

/** Keeps the history data of the read-aloud audio in the app's files. */
class ManageHistoryDataUseCaseWithContext(
    val fileSystemHelper: FileSystemHelper
)
