package app.background

import allfiles.support.FolderFileItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.LoadingCallback
import kotlinx.coroutines.launch
import app.domain.common.SharedPrefUtils
import app.files.CheckFavouriteUseCase
import app.files.GetNewFilesUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.lookup.GetFilePathAgainstFileIDUseCase

/** The new files screen's view model. */
class TranslateUseCase(
    val getNewFilesUseCase: GetNewFilesUseCase,
    val getFilePathAgainstFileIDUseCase: GetFilePathAgainstFileIDUseCase,
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase,
    val checkFavouriteUseCase: CheckFavouriteUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    /** The new files, as the last refresh found them. */
    val results = ArrayList<FolderFileItem>()
    /**
     * A view of results, not a copy: it changes with the next refresh.
     */
    val newFiles: List<FolderFileItem> get() = results

    /** Whether tapping a PDF in the new files or a folder shows the premium prompt first: while unpaid. */
    fun shouldShowPremiumPrompt() = !billing.BillingState.isPremium

    /** Reloads the new files that still exist; [callback] hears the start and the end. */
    fun refreshFiles(callback: LoadingCallback) {
        // FolderRefreshTask fills results; if the view model is cleared first, the launch is
        // cancelled.
        viewModelScope.launch { FolderRefreshTask(callback, this@TranslateUseCase).run() }
    }
}
