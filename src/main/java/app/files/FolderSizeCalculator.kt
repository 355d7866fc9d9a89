/*
 * Links a batch of file items to an existing folder and adds their counts and sizes to the
 * folder's stored totals. Each item's path is resolved to a file id, and a stats row is inserted
 * for each resolved id. Items that cannot be resolved or inserted are skipped, and only the rest
 * count toward the totals.
 */
package app.files

import allfiles.support.FolderFileItem
import android.util.Log
import app.db.entity.FolderRecord
import app.db.entity.FolderStatsRecord
import java.util.concurrent.CancellationException

class FolderSizeCalculator(
    private val holder: FolderUseCases,
    private val folderRecord: FolderRecord,
    private val items: List<FolderFileItem>
) {
    suspend fun calculate(): Unit? {
        val folderRepo = holder.folderRepository
        // Returns null, with nothing written, when the folder no longer exists.
        val refreshedFolder = folderRepo.getFolderById(folderRecord.id) ?: return null

        var indexedFiles = 0
        var indexedSize = 0L

        for (row in items) {
            try {
                // Items whose path has no file id are skipped and left out of the totals.
                val rowFileId = holder.getFileIDAgainstFilePathUseCase.findFileId(row.path) ?: continue

                holder.folderFilesRepository.insertFolderStats(
                    FolderStatsRecord(
                        folderID = folderRecord.id,
                        fileID = rowFileId.toLong()
                    )
                )
                // The counters move only after a successful insert.
                indexedFiles++
                indexedSize += row.size
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the catch-all below does not swallow it.
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                Log.e("tag", "ExceptionCaught", e)
            }
        }

        // The new totals build on the stored ones, so a folder at 3 files and 100 bytes that gains
        // two items of 50 and 20 bytes becomes 5 files and 170 bytes.
        folderRepo.updateFirstAndLastPage(
            refreshedFolder.id,
            refreshedFolder.totalFiles + indexedFiles,
            refreshedFolder.totalSize + indexedSize,
            System.currentTimeMillis()
        )
        return Unit
    }
}
