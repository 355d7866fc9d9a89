package app.background

import allfiles.support.FolderFileItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatState
import app.context.PdfFileScanner
import app.domain.common.FilterFilesUseCase
import app.domain.common.SharedPrefUtils
import app.settings.PackageNameUseCase
import app.validation.DeleteFilesUseCase
import callback.LoadingCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/** The file selection screen's view model: the device's files to choose from, and deleting the chosen ones. */
class PdfCacheUseCase(
    val packageNameUseCase: PackageNameUseCase,
    val filterFilesUseCase: FilterFilesUseCase,
    val chatState: ChatState,
    val deleteFilesUseCase: DeleteFilesUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    var pdfList: List<FolderFileItem> = emptyList()

    /** The device's PDF, text and image files, by name. */
    suspend fun loadPdfs(): List<FolderFileItem> = PdfFileScanner(packageNameUseCase.resourceProvider.context).scan()
        .map { FolderFileItem(it.name, it.path, it.length(), false, it.lastModified()) }
        .sortedBy { it.name.lowercase() }

    /** Hands the loaded list to the screen's reset flow. */
    fun savePdfList(list: List<FolderFileItem>) {
        // Before loadFiles has set reset, the list goes nowhere.
        reset?.resetFlow?.value = list
    }

    private var reset: ResetUseCase? = null

    /** Loads the files to choose from into [target]'s reset flow. */
    fun loadFiles(target: ResetUseCase, callback: LoadingCallback) {
        reset = target
        viewModelScope.launch { CardUpdater(this@PdfCacheUseCase, callback) }
    }

    private var observing: Job? = null

    /** Hands each list [flow] emits to [observer], on the main thread, until [removeObserver]. */
    fun observe(flow: Flow<List<FolderFileItem>?>, observer: Observer<List<FolderFileItem>>) {
        // viewModelScope runs on the main thread, so onChanged is called there; null values such
        // as the flow's starting value are skipped.
        observing = viewModelScope.launch { flow.filterNotNull().collect { observer.onChanged(it) } }
    }

    /**
     * Only the collection started by the latest observe call is stopped.
     */
    fun removeObserver() = observing?.cancel()

    /** Deletes the files and every record of them; [done] runs after. */
    fun deleteFiles(items: Collection<FolderFileItem>, done: () -> Unit) {
        viewModelScope.launch {
            // Paths are deleted one at a time on IO, and done runs on the main thread after all of
            // them. A delete that throws ends the loop, and done is not called.
            withContext(Dispatchers.IO) { items.forEach { deleteFilesUseCase.deleteFileUseCase(it.path) } }
            done()
        }
    }
}
