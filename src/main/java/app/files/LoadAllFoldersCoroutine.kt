/*
 * Loads every folder on the IO dispatcher and returns them as a mutable list.
 */
package app.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.response.ResponseMapper

suspend fun ResponseMapper.loadAllFoldersCoroutine() =
    withContext(Dispatchers.IO) {
        folderRepository.getAllFolders()
    }.toMutableList()
