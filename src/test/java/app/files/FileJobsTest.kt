/*
 * Runs the folder and delete-file use cases as UseCaseProvider assembles them, over real files in
 * the app's files directory and the component's database. The first test creates a folder and
 * gives it two files. It then reads the files back through the folder and deletes the folder along
 * with its links. The second test seeds every kind of row tied to one file and removes that file
 * with the delete-file use case. It then checks the disk, the folder's totals and each table in
 * turn.
 */
package app.files

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import androidx.lifecycle.SavedStateHandle
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.db.entity.AllFileEntity
import app.db.entity.BookmarkPageEntry
import app.db.entity.DbRecent
import app.db.entity.NewFileEntity
import app.di.AppComponent
import app.domain.common.DeleteFolderUseCase
import app.di.UseCaseProvider
import com.ixviZa.MyApplication
import com.ixviZa.clean.data.dataBase.DataBase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The folder and delete-file jobs, built as the view-model component builds them. */
@RunWith(RobolectricTestRunner::class)
class FileJobsTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    private val component = app.generatedComponent() as AppComponent
    /**
     * One SavedStateHandle is shared by every use case this provider builds in the test.
     */
    private val useCases = UseCaseProvider(component, SavedStateHandle())

    @After
    fun closeDatabase() {
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Writes size zero bytes, so File.length() equals size. These sizes feed the folder totals:
     * 100 + 50 gives 150.
     */
    private fun pdf(name: String, size: Int) = File(app.filesDir, name).apply { writeBytes(ByteArray(size)) }

    @Test
    fun aFolderGetsFilesAndTotalsAndIsDeletedWithItsLinks() = runBlocking {
        val files = listOf(pdf("a.pdf", 100), pdf("b.pdf", 50))
        files.forEach { component.allFileStoreProvider.get().insert(AllFileEntity(0, it.path)) }
        // The result of create() must cast to Long; it is the new folder's id, used for every
        // lookup below.
        val folderId = FolderRecordCreator("Work", FolderRepositoryHolder(component.folderRepositoryProvider.get())).create() as Long
        val folder = component.folderRepositoryProvider.get().getFolderById(folderId)!!
        val items = files.map { FolderFileItem(it.name, it.path, it.length(), false, it.lastModified()) }
        // After calculate() the folder has one link row per item and totals of 2 files and 150
        // bytes, as the checks below show.
        FolderSizeCalculator(FolderUseCases(component.dataStoreProvider.get(), component.folderRepositoryProvider.get(), useCases.createAllFilesUseCase()), folder, items).calculate()
        // The detail is built by hand with the expected count and size. The files come back
        // through the folder's links in the order a, then b.
        val detail = FolderDetail(folderId, "Work", 2, 150, 0)
        assertEquals(files.map { it.path }, collectFileEntries(GetFilesOfFolderUseCase(component.dataStoreProvider.get(),
            CheckFavouriteUseCase(component.favouriteFileRepositoryProvider.get()), component.allFileStoreProvider.get()), detail).map { it.path })
        assertEquals(listOf(2L, 150L), component.folderRepositoryProvider.get().getFolderById(folderId)!!.let { listOf(it.totalFiles, it.totalSize) })
        // cacheWarmupCoroutine is the call that deletes: afterwards both the folder row and its
        // link rows are gone.
        DeleteFolderUseCase(component.folderRepositoryProvider.get(), component.dataStoreProvider.get()).cacheWarmupCoroutine(folderId)
        assertNull(component.folderRepositoryProvider.get().getFolderById(folderId))
        assertTrue(component.dataStoreProvider.get().getFileIds(folderId).isEmpty())
    }

    @Test
    fun deletingAFileRemovesItFromDiskFoldersListsAndReadAloudData() = runBlocking {
        val keep = pdf("keep.pdf", 40)
        val gone = pdf("gone.pdf", 60)
        val store = component.allFileStoreProvider.get()
        store.insert(AllFileEntity(0, keep.path))
        val id = store.insert(AllFileEntity(0, gone.path))
        val folderId = FolderRecordCreator("F", FolderRepositoryHolder(component.folderRepositoryProvider.get())).create() as Long
        val folder = component.folderRepositoryProvider.get().getFolderById(folderId)!!
        FolderSizeCalculator(FolderUseCases(component.dataStoreProvider.get(), component.folderRepositoryProvider.get(), useCases.createAllFilesUseCase()), folder,
            listOf(keep, gone).map { FolderFileItem(it.name, it.path, it.length(), false, 0) }).calculate()
        component.favouriteFileRepositoryProvider.get().insert(gone.path)
        component.recentFileStoreProvider.get().update(DbRecent(0, gone.path, "gone.pdf", "", ""))
        component.pdfBookmarkRepositoryProvider.get().insertPdfSavedBookmark(BookmarkPageEntry(0, gone.path, 2))
        component.newFileRepositoryProvider.get().insert(NewFileEntity(0, id))
        val textId = component.textContentRepositoryProvider.get().insert(TextContent(0, id.toInt(), 1, 1, "Hi.", "en", false, false, false, false))
        // The audio file is written to disk and its path is stored in the audio row, so deleting
        // the PDF must also remove this file.
        val audio = File(app.filesDir, "s.wav").apply { writeBytes(ByteArray(3)) }
        component.cachedAudioRepositoryProvider.get().insert(CachedAudio(0, textId, "en", "v", audio.path, "DOWNLOAD_COMPLETED", 5, ""))

        // One call with the path drives the whole removal; every assertion below checks a
        // different place the file was recorded.
        useCases.createDeleteFileUseCase().importPipelineCoroutine(gone.path)

        assertFalse(gone.exists())
        assertFalse(audio.exists())
        assertNull(store.getIdByNameExclude(gone.path))
        // The totals are recomputed without the removed file: 2 files and 100 bytes become 1 file
        // and 40 bytes.
        assertEquals(listOf(1L, 40L), component.folderRepositoryProvider.get().getFolderById(folderId)!!.let { listOf(it.totalFiles, it.totalSize) })
        assertEquals(1, component.dataStoreProvider.get().getFileIds(folderId).size)
        assertNull(component.favouriteFileRepositoryProvider.get().get(gone.path))
        // The list is empty because the removed file's entry was the only recent row.
        assertTrue(component.recentFileStoreProvider.get().getAll().isEmpty())
        assertTrue(component.pdfBookmarkRepositoryProvider.get().loadBookmarkPages(gone.path).isEmpty())
        assertTrue(component.newFileRepositoryProvider.get().getAll().isEmpty())
        assertNull(component.textContentRepositoryProvider.get().findTextContent(textId))
    }
}
