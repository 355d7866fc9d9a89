package app.background

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.common.DeleteFolderUseCase
import app.validation.RenameFolderUseCase
import callbacks.AllFilesCallbacks
import kotlinx.coroutines.launch

/** The folders' view model: renames and deletes a folder. */
class ChatFileUseCase(
    val deleteFolderUseCase: DeleteFolderUseCase,
    val renameFolderUseCase: RenameFolderUseCase
) : ViewModel() {

    /**
     * The new name goes through the repository's updateLastOpenedDate; done runs afterwards on the
     * main thread.
     */
    fun renameFolder(folderId: Long, name: String, done: () -> Unit) {
        viewModelScope.launch {
            renameFolderUseCase.folderRepository.updateLastOpenedDate(folderId, name)
            done()
        }
    }

    /** Deletes the folder (its files stay on the device); [screen] shows the progress, then reloads. */
    fun deleteFolder(folderId: Long, screen: AllFilesCallbacks) {
        // PreloadCoroutine does the deleting; if the view model is cleared first, the launch is
        // cancelled.
        viewModelScope.launch { PreloadCoroutine(this@ChatFileUseCase, folderId, screen).run() }
    }
}
