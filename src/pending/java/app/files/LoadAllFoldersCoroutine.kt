package app.files

import app.data.FolderRepository
import app.data.LoadAllFoldersTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.ResponseMapper

/**
 * Returns a mutable copy so callers can edit the list without touching the task's result.
 */
suspend fun ResponseMapper.loadAllFoldersCoroutine() =
    withContext(Dispatchers.IO) {
        (first as FolderRepository).LoadAllFoldersTask()
    }.toMutableList()
