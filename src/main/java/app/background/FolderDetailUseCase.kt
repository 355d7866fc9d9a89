package app.background

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.FolderRecordCreator
import app.files.FolderRepositoryHolder
import app.files.FolderSizeCalculator
import app.files.FolderUseCases
import app.files.loadAllFoldersCoroutine
import app.response.ResponseMapper
import app.db.entity.FolderRecord
import kotlinx.coroutines.launch

/** The folders screen's view model. */
class FolderDetailUseCase(
    val getAllFoldersUseCase: ResponseMapper,
    val createFolderUseCase: FolderRepositoryHolder,
    val addFilesToFolderUseCase: FolderUseCases
) : ViewModel() {

    fun loadFolders(done: (List<FolderDetail>) -> Unit) {
        viewModelScope.launch {
            // Each folder record becomes the screen's FolderDetail; done runs on the main thread.
            done(getAllFoldersUseCase.loadAllFoldersCoroutine().map { FolderDetail(it.id, it.name, it.totalFiles, it.totalSize, it.dateModified) })
        }
    }

    /** Makes an empty folder named [name]; [done] gets false when a folder has that name already. */
    fun createFolder(name: String, done: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The whole folder list is loaded for the check, and names match regardless of case,
            // so "Work" and "work" clash.
            val taken = getAllFoldersUseCase.loadAllFoldersCoroutine().any { it.name.equals(name, ignoreCase = true) }
            if (!taken) FolderRecordCreator(name, createFolderUseCase).create()
            done(!taken)
        }
    }

    /** Puts [items] into [folder], adding their count and size to its totals. */
    fun addFiles(folder: FolderDetail, items: List<FolderFileItem>, done: () -> Unit) {
        viewModelScope.launch {
            // The record is rebuilt from the screen's copy of the folder, so the counts and size
            // added to are the ones the screen showed.
            FolderSizeCalculator(addFilesToFolderUseCase, FolderRecord(folder.id, folder.name, folder.fileCount, folder.totalSize, folder.updatedAt), items).calculate()
            done()
        }
    }
}
