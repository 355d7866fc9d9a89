package app.background

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import app.domain.common.Context2
import app.files.EntryFetcher
import app.files.FolderRepositoryHolder
import app.files.FolderUseCases
import app.navigation.ChatDependencies
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderViewModel(
    private val getFilesOfFolderUseCase: ChatDependencies,
    private val getFolderDetailUseCase: FolderRepositoryHolder,
    private val removeFilesFromFolderUseCase: FolderUseCases,
    private val sharedPreference: Context2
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
            folderDetail = withContext(Dispatchers.IO){app.files.EntryFetcher(currentFolder.id)}

        }
    }
}
