package app.background

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import app.domain.common.SharedPrefUtils
import app.files.GetFilesOfFolderUseCase
import app.files.GetFolderDetailUseCase
import app.files.RemoveFilesFromFolderUseCase
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderViewModel(
    private val getFilesOfFolderUseCase: GetFilesOfFolderUseCase,
    private val getFolderDetailUseCase: GetFolderDetailUseCase,
    private val removeFilesFromFolderUseCase: RemoveFilesFromFolderUseCase,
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
}
