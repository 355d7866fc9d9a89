package app.files

import allfiles.support.FolderFileItem
import app.navigation2.AppUtils
import app.records.FolderRecord
import app.records.FolderStatsRecord
import java.util.concurrent.CancellationException

/**
 * Adds the given items to a folder's stored totals instead of recounting, so running it twice on
 * the same items counts them twice.
 */
class FolderSizeCalculator(
    private val holder: FolderUseCases,
    private val folderRecord: FolderRecord,
    private val items: List<FolderFileItem>
) {
    suspend fun calculate(): Unit? {
        val folderRepo = holder.folderRepository
        // The folder is reloaded so the increments build on its current stored totals, not on the
        // possibly stale passed-in record.
        val refreshedFolder = folderRepo.loadFolder(folderRecord.id) ?: return null

        var indexedFiles = 0
        var indexedSize = 0L

        for (row in items) {
            try {
                // Items with no file id are skipped and add nothing to either total.
                val rowFileId = holder.getFileIDAgainstFilePathUseCase.getFileId(row.path) ?: continue

                holder.folderFilesRepository.insertFolderStats(
                    FolderStatsRecord(
                        folderId = folderRecord.id,
                        rowFileId = rowFileId.toLong()
                    )
                )
                indexedFiles++
                indexedSize += row.size
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.log(AppUtils.instance, "ExceptionCaught")
            }
        }

        folderRepo.updateFolderRange(
            folderId = refreshedFolder.id,
            fileCount = refreshedFolder.fileCount + indexedFiles,
            fileSize = refreshedFolder.fileSize + indexedSize,
            updatedAt = System.currentTimeMillis()
        )
        return Unit
    }
}
