package app.background

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import app.domain.common.SharedPrefUtils
import app.files.GetFilesOfFolderUseCase
import app.files.GetFolderDetailUseCase
import app.files.RemoveFilesFromFolderUseCase
import app.files.updateEntry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The folder screen's view model: one folder and its files. */
class FolderViewModel(
    val getFilesOfFolderUseCase: GetFilesOfFolderUseCase,
    val getFolderDetailUseCase: GetFolderDetailUseCase,
    val removeFilesFromFolderUseCase: RemoveFilesFromFolderUseCase,
    private val sharedPreference: SharedPrefUtils
) : ViewModel() {
    var folderDetail: FolderDetail? = null
    /**
     * Holds an empty list until assigned, never null.
     */
    var files: List<FolderFileItem> = ArrayList()

    suspend fun refreshFolderDetail() {
        // With no current folder this does nothing; otherwise the detail is refetched by the same
        // id and replaced, possibly with null.
        folderDetail?.let { currentFolder ->
            folderDetail = withContext(Dispatchers.IO){app.files.fetchEntry(getFolderDetailUseCase, currentFolder.id)}

        }
    }

    /** Shows the folder [folderId]: its details and files; [loader] hears the start and end. */
    fun loadFolder(folderId: Long, loader: LoadingCallback) {
        folderDetail = FolderDetail(folderId, "", 0, 0, 0)
        viewModelScope.launch { TextLoadCoroutine(this@FolderViewModel, loader).run() }
    }

    /** Takes the file out of the folder (it stays on the device), then reloads the folder. */
    fun removeFromFolder(item: FolderFileItem, loader: LoadingCallback) {
        val folder = folderDetail ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) { updateEntry(removeFilesFromFolderUseCase, item, folder) }
            TextLoadCoroutine(this@FolderViewModel, loader).run()
        }
    }
}
