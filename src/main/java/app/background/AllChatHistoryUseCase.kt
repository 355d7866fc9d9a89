package app.background

import allfiles.support.AllFilesEntry
import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import allfiles.support.SortOrder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ChatState
import app.db.entity.FileRecord
import app.navigation2.AppSettings
import app.context.PdfFileScanner
import app.deletion.DeleteFileUseCase
import app.domain.common.FilterFilesUseCase
import app.domain.common.SharedPrefUtils
import app.files.CheckFavouriteUseCase
import app.files.FavouriteFileHolder
import app.files.FavouriteFileSaver
import app.files.FolderRecordCreator
import app.files.FolderRepositoryHolder
import app.files.RemoveFavouriteUseCase
import app.files.filterFiles
import app.files.loadAllFoldersCoroutine
import app.files.removeEntry
import app.response.ResponseMapper
import app.settings.CheckFolderNameUseCase
import app.settings.PackageNameUseCase
import callback.LoadingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The file lists' view model: the device's files and the folders, and what is done to them. */
class AllChatHistoryUseCase(
    val packageNameUseCase: PackageNameUseCase,
    val filterFilesUseCase: FilterFilesUseCase,
    val getAllFoldersUseCase: ResponseMapper,
    val checkFavouriteUseCase: CheckFavouriteUseCase,
    val chatState: ChatState,
    val addFavouriteUseCase: FavouriteFileHolder,
    val removeFavouriteUseCase: RemoveFavouriteUseCase,
    val createFolderUseCase: FolderRepositoryHolder,
    val deleteFileUseCase: DeleteFileUseCase,
    val checkFolderNameUseCase: CheckFolderNameUseCase,
    val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {
    @JvmField val preferences = sharedPrefUtils

    /** The folders, then the files that are in no folder, as the last load found them. */
    var fileList: MutableList<AllFilesEntry> = ArrayList()

    fun loadFiles(callback: LoadingCallback) {
        // Runs in viewModelScope, so the load stops when the view model is cleared.
        viewModelScope.launch { ViewCycler(this@AllChatHistoryUseCase, callback) }
    }

    /**
     * The callback runs on the main thread, as it updates the screen.
     */
    suspend fun onItemsLoaded(request: LoadingCallback) = withContext(Dispatchers.Main) { request.onLoadingFinished() }

    /** The device's PDF, text and image files, each recorded the first time it is seen (a PDF as a new file). */
    suspend fun deviceFiles(): List<File> {
        val files = PdfFileScanner(packageNameUseCase.resourceProvider.context).scan()
        // Every scanned file is passed to addFile on each scan. The flag is true only for a pdf
        // extension, case ignored.
        files.forEach { deleteFileUseCase.removedFileNewFileDataBaseUseCase.addFile(it.path, it.extension.equals("pdf", true)) }
        return files
    }

    suspend fun scanFiles(): List<AllFilesEntry> {
        val loose = filterFiles(deviceFiles(), filterFilesUseCase)
        @Suppress("UNCHECKED_CAST")
        val order = withContext(Dispatchers.IO, SortOrderCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> SortOrder)
        // Only the loose files are sorted; folders keep the order the load gave them.
        val files = loose.map { item(it) }.sortedWith(order.comparator)
        val folders = getAllFoldersUseCase.loadAllFoldersCoroutine().map {
            FolderDetail(it.id, it.name, it.totalFiles, it.totalSize, it.dateModified)
        }
        // Folders come first: 2 folders and 3 files give 5 entries, with the folders at 0 and 1.
        return folders.map { AllFilesEntry(folder = it) } + files.map { AllFilesEntry(file = it) }
    }

    /**
     * A file is a favourite when the favourite repository holds its path.
     */
    suspend fun item(file: File) = FolderFileItem(file.name, file.path, file.length(),
        checkFavouriteUseCase.favouriteFileRepository.get(file.path) != null, file.lastModified())

    /** Deletes the file and its records; [done] runs on the main thread after. */
    fun deleteFile(item: FolderFileItem, done: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { deleteFileUseCase(item.path) }
            // viewModelScope runs on the main thread, so done runs there after the IO delete.
            done()
        }
    }

    /** Gives the file [newName] (its extension kept); [done] gets the new path, or null when the name is taken. */
    fun renameFile(item: FolderFileItem, newName: String, done: (String?) -> Unit) {
        viewModelScope.launch {
            val old = File(item.path)
            // The old extension is kept: "report.pdf" renamed to "notes" becomes "notes.pdf". A
            // file with no extension takes the new name as typed.
            val renamed = File(old.parentFile, if (old.extension.isEmpty()) newName else "$newName.${old.extension}")
            val ok = withContext(Dispatchers.IO) {
                // && stops early: an existing target means no rename, and the records move only
                // after renameTo succeeded.
                !renamed.exists() && old.renameTo(renamed) && run {
                    deleteFileUseCase.allFilesRepository.updatePath(old.path, renamed.path)
                    deleteFileUseCase.favouriteFilesRepository.rename(old.path, renamed.path)
                    deleteFileUseCase.recentFilesRepository.rename(old.path, renamed.path)
                    true
                }
            }
            done(if (ok) renamed.path else null)
        }
    }

    /** Adds the file to the favourites, or takes it off; [done] gets whether it is a favourite now. */
    fun toggleFavourite(item: FolderFileItem, done: (Boolean) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (item.isFavourite) removeEntry(removeFavouriteUseCase, item.path)
                else FavouriteFileSaver(addFavouriteUseCase, FileRecord(0, item.path, item.name,
                    AppSettings.formatDate(item.modifiedMillis), AppSettings.formatFileSize(item.size))).save()
            }
            // Reports the flipped value of the row's flag, not a fresh read.
            done(!item.isFavourite)
        }
    }

    /** Makes an empty folder named [name]; [done] gets false when a folder has that name already. */
    fun createFolder(name: String, done: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The name check runs on IO; a taken name creates nothing.
            val taken = withContext(Dispatchers.IO) { checkFolderNameUseCase.exists(name) }
            if (!taken) FolderRecordCreator(name, createFolderUseCase).create()
            done(!taken)
        }
    }
}
