/*
 * Rebuilds the owner's shared results list from the files the folder use case reports, fetching
 * them on the IO dispatcher. Each file's ID is used to look up its stored local path, and name,
 * absolute path, size and modified time are then read from disk. Entries are gathered locally and
 * copied into results only once every file has been handled.
 */
package app.background

import allfiles.support.FolderFileItem
import app.files.existingFilesCoroutine
import app.files.FileExistsChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileInfoLoader(private val owner: TranslateUseCase) {

    suspend fun load(): Boolean {
        val entries = mutableListOf<FolderFileItem>()
        val folderFiles = withContext(Dispatchers.IO) {
            owner.getNewFilesUseCase.existingFilesCoroutine()
        }
        folderFiles.forEach { file ->
            val id = file.fileID.toInt()

            // Files without a stored local path are skipped
            owner.getNewFilesUseCase.getFilePathAgainstFileIDUseCase.fetchAsync(id)?.let { localPath ->
                val detail = File(localPath)

                val exists = withContext(Dispatchers.IO) {
                    // The favourite flag is whatever this checker reports for the local path,
                    // checked against the favourite use case.
                    FileExistsChecker(owner.checkFavouriteUseCase, localPath).exists()
                }

                entries += FolderFileItem(
                    name = detail.name,
                    path = detail.absolutePath,
                    size = detail.length(),
                    isFavourite = exists,
                    modifiedMillis = detail.lastModified()
                )
            }
        }

        // If the loop throws, this point is never reached, so the previous results stay in place.
        owner.results.clear()
        return owner.results.addAll(entries)
    }


}
