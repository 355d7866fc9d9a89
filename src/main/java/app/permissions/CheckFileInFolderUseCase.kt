package app.permissions

import app.data.DataStore

/** Whether a file is in any folder. */
class CheckFileInFolderUseCase(
    val dataStore: DataStore
)
