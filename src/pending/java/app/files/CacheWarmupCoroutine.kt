package app.files

import app.data.DataStore
import app.data.FolderRangeTask
import app.data.FolderRepository
import app.data.StatsResetTask
import app.domain.common.ModeHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stats are reset before the folder range task runs, so the range work starts from cleared stats.
 */
suspend fun ModeHolder.cacheWarmupCoroutine(folderId: Long) {
    withContext(Dispatchers.IO) {
        (second as DataStore).StatsResetTask(folderId)
    }

    withContext(Dispatchers.IO) {
        (first as FolderRepository).FolderRangeTask(folderId)
    }
}
