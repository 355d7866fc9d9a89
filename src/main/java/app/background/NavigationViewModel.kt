package app.background

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import allfiles.support.FolderFileItem
import kotlinx.coroutines.flow.MutableStateFlow

/** The file selection screen's state: the files it shows ([uiState]) and the ones selected. */
class NavigationViewModel : ViewModel() {
    val uiState = MutableStateFlow<List<FolderFileItem>>(emptyList())
    val selected = LinkedHashSet<FolderFileItem>()

    /** Shows [files]; the selection keeps the files still among them. */
    fun setBookToLibrary(files: List<FolderFileItem>, activity: Activity, context: Context) {
        selected.retainAll(files.toSet())
        uiState.value = files
    }
}
