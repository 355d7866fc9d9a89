package app.settings

import app.data.RecentFileStore

/** Stores a file as recently opened. */
class UpdateRecentFileUseCase(
    val recentFileStore: RecentFileStore
)
