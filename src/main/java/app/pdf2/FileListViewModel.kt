package app.pdf2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.FavouriteFileRepository
import app.data.PdfBookmarkRepository
import app.data.RecentFileStore
import app.navigation2.AppSettings
import app.db.entity.BookmarkPageEntry
import app.db.entity.DbRecent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selectfile.FileData
import java.io.File

class FileListViewModel(
	private val favouriteFileRepository: FavouriteFileRepository,
	private val recentFileRepository: RecentFileStore,
	private val bookmarkPagesRepository: PdfBookmarkRepository,
) : ViewModel(

) {
	fun addFavourite(path: String, callBack: (Boolean) -> Unit) {
		// ensureActive skips the insert when the scope was cancelled before this coroutine started
		// running.
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
			ensureActive()
			favouriteFileRepository.insert(path)
			// The callback runs on Main only after insert returns. If insert throws, the callback
			// is never called.
			withContext(Dispatchers.Main) { callBack(true) }
		}
	}

	/**
	 * This suspends the caller, and the callback runs on Main after the add completes.
	 */
	suspend fun saveBookmarkPage(filePath: String, pageNumber: Int, callBack: (Boolean) -> Unit) {
		withContext(Dispatchers.IO) {
			bookmarkPagesRepository.insertPdfSavedBookmark(BookmarkPageEntry(0, filePath, pageNumber))
		}
		withContext(Dispatchers.Main) { callBack(true) }
	}

	fun saveRecentFile(dbRecent: DbRecent) {
		// Fire-and-forget: no result is reported back to the caller.
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
			ensureActive()
			recentFileRepository.update(dbRecent)
		}
	}

	fun addRecentFile(path: String, callBack: (Boolean) -> Unit) {
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
			ensureActive()
			recentFileRepository.update(File(path).let { DbRecent(0, it.path, it.name, AppSettings.formatDate(it.lastModified()), AppSettings.formatFileSize(it.length())) })
			withContext(Dispatchers.Main) { callBack(true) }
		}
	}

	/** The bookmarked pages (from 0) of the PDF at filePath. */
	suspend fun bookmarkPages(filePath: String): List<Int> = bookmarkPagesRepository.loadBookmarkPages(filePath)

	suspend fun removeBookmarkPage(filePath: String, pageNumber: Int) {
		bookmarkPagesRepository.deleteBookmarkPage(filePath, pageNumber)
	}

	suspend fun insertUser(entry: BookmarkPageEntry) {
		bookmarkPagesRepository.insertPdfSavedBookmark(entry)
	}


	/** Bookmarks a page (from 0) of a PDF. */
	fun addBookmark(entry: BookmarkPageEntry) {
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) { insertUser(entry) }
	}

	/** Takes a page's bookmark away; [callBack] runs on Main when it is gone. */
	fun removeBookmark(filePath: String, pageNumber: Int, callBack: (Boolean) -> Unit) {
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
			removeBookmarkPage(filePath, pageNumber)
			withContext(Dispatchers.Main) { callBack(true) }
		}
	}

	fun observeUsers() = favouriteFileRepository.getUsers()

	/** Bookmarks a page of a file (the reader's bookmark button). */
	fun insertBookmark(entry: BookmarkPageEntry) {
		viewModelScope.launch(Dispatchers.IO) { bookmarkPagesRepository.insertPdfSavedBookmark(entry) }
	}

	/** Removes a file's bookmarked page; callBack runs on Main once it is gone. */
	fun deleteBookmark(path: String, page: Int, callBack: (Boolean) -> Unit) {
		viewModelScope.launch(Dispatchers.IO) {
			bookmarkPagesRepository.deleteBookmarkPage(path, page)
			withContext(Dispatchers.Main) { callBack(true) }
		}
	}

	/** The recently opened files, the last opened first. */
	fun loadRecentFiles(callBack: (List<DbRecent>) -> Unit) {
		viewModelScope.launch { callBack(recentFileRepository.getAll()) }
	}

	fun removeFavourite(path: String, callBack: () -> Unit) {
		viewModelScope.launch {
			withContext(Dispatchers.IO) { favouriteFileRepository.remove(path) }
			callBack()
		}
	}

	// The chat's select-file screen.
	var selectedIndex = -1
	var files: List<File> = emptyList()
	/** The file picked in the list, or null. */
	var file: File? = null

	fun initializeCurrentSelected() {
		file = files.getOrNull(selectedIndex)
	}

	/** The recently opened PDFs that are still on the device. */
	fun fetchFiles(callBack: (FileData) -> Unit) {
		viewModelScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
			files = recentFileRepository.getAll().map { File(it.path) }.filter { it.exists() }
			withContext(Dispatchers.Main) { callBack(FileData(files)) }
		}
	}
}
