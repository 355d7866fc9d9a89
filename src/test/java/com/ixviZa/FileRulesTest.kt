/*
 * Tests, under Robolectric, three rules of the file lists, using use cases built from the app's
 * generated component and a UseCaseProvider. The first checks the sort order picked from the
 * "sorting" and "sortingAsc" preferences. The second checks which recorded files count as new. The
 * third checks the file count and total size a folder keeps. Every test uses the app's database
 * singleton, which closeDatabase closes and clears after each test so the next test opens a fresh
 * one.
 */
package com.ixviZa

import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import allfiles.support.SortOrder
import app.background.AllChatHistoryUseCase
import app.background.SortOrderCoroutine
import app.di.AppComponent
import app.di.UseCaseProvider
import app.files.FolderSizeCalculator
import app.files.FolderUseCases
import app.files.RemoveFilesFromFolderUseCase
import app.files.updateEntry
import app.db.entity.FolderRecord
import app.lookup.GetFileIDAgainstFilePathUseCase
import androidx.lifecycle.SavedStateHandle
import com.ixviZa.clean.data.dataBase.DataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the file lists rest on: their order, the new files, and the folders' totals. */
@RunWith(RobolectricTestRunner::class)
class FileRulesTest {
    private val component = (RuntimeEnvironment.getApplication() as MyApplication).generatedComponent() as AppComponent
    private val scope = UseCaseProvider(component, SavedStateHandle())
    /**
     * Casts what switchingProvider4 returns; each call of files() asks the provider again.
     */
    private fun files() = scope.switchingProvider4.get() as AllChatHistoryUseCase

    @After
    fun closeDatabase() {
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Every item sits under "/d/", the directory the recorder is given in the tests below, so an
     * item's path matches a recorded path.
     */
    private fun item(name: String, size: Long, modified: Long) = FolderFileItem(name, "/d/$name", size, false, modified)

    @Suppress("UNCHECKED_CAST")
    private fun order(sorting: Int, ascending: Boolean): SortOrder = runBlocking {
        files().preferences.putInt("sorting", sorting)
        files().preferences.putBoolean("sortingAsc", ascending)
        // The unchecked cast lets withContext run the SortOrderCoroutine object as its suspend
        // block, hence the suppression above.
        withContext(Dispatchers.IO, SortOrderCoroutine(files(), null) as suspend CoroutineScope.() -> SortOrder)
    }

    @Test
    fun theSettingsChooseTheOrderOfTheLists() {
        val items = listOf(item("b.pdf", 30, 1), item("C.txt", 10, 3), item("a.pdf", 20, 2))
        fun sorted(sorting: Int, ascending: Boolean) = items.sortedWith(order(sorting, ascending).comparator).map { it.name }
        // With 1 ascending the expected order is a, b, C: the uppercase C comes last, so the
        // comparator does not use plain code-point order, where 'C' would come before 'a'.
        assertEquals(listOf("a.pdf", "b.pdf", "C.txt"), sorted(1, true))
        assertEquals(listOf("C.txt", "b.pdf", "a.pdf"), sorted(1, false))
        // The sizes are b 30, a 20, C 10 and the modified times b 1, a 2, C 3, so both expected
        // lists follow those values.
        assertEquals(listOf("b.pdf", "a.pdf", "C.txt"), sorted(2, true))
        assertEquals(listOf("b.pdf", "a.pdf", "C.txt"), sorted(3, false))
        // An out-of-range setting, with ascending false, is expected to come back as
        // NAME_ASCENDING.
        assertEquals(SortOrder.NAME_ASCENDING, order(7, false))
    }

    @Test
    fun aPdfIsNewTheFirstTimeItIsSeenUntilItIsTakenOff() = runBlocking {
        val recorder = scope.createRemovedFileUseCase()
        // The first add of a path returns true and a repeat returns false. The txt added with
        // false also returns true, yet the new-file repository then holds just one entry.
        assertTrue(recorder.addFile("/d/a.pdf", true))
        assertFalse(recorder.addFile("/d/a.pdf", true))
        assertTrue(recorder.addFile("/d/c.txt", false))
        assertEquals(1, component.newFileRepositoryProvider.get().getAll().size)
        // Taking the pdf off by its path leaves the new-file repository empty.
        recorder.removeByPath("/d/a.pdf")
        assertEquals(0, component.newFileRepositoryProvider.get().getAll().size)
    }

    @Test
    fun aFolderCountsTheFilesAddedAndTakenOut() = runBlocking {
        val folders = component.folderRepositoryProvider.get()
        val ids = scope.createAllFilesUseCase()
        // Records a.pdf and b.pdf so that ids exist for their paths; gone.pdf is never recorded.
        scope.createRemovedFileUseCase().run { addFile("/d/a.pdf", true); addFile("/d/b.pdf", true) }
        val id = folders.insertFolder(FolderRecord(0, "Work", 0, 0, 0))
        val folder = FolderDetail(id, "Work", 0, 0, 0)
        // Expected totals: 2 files and 100 + 50 = 150 bytes, so the 7-byte gone.pdf, which has no
        // recorded path, adds to neither total.
        FolderSizeCalculator(FolderUseCases(component.dataStoreProvider.get(), folders, ids), FolderRecord(id, "Work", 0, 0, 0),
            listOf(item("a.pdf", 100, 1), item("b.pdf", 50, 1), item("gone.pdf", 7, 1))).calculate()
        assertEquals(2L, folders.getFolderById(id)!!.totalFiles)
        assertEquals(150L, folders.getFolderById(id)!!.totalSize)
        // Removing a.pdf leaves 2 − 1 = 1 file and 150 − 100 = 50 bytes, with one file id stored
        // for the folder.
        updateEntry(RemoveFilesFromFolderUseCase(component.dataStoreProvider.get(), folders, ids), item("a.pdf", 100, 1), folder)
        assertEquals(1L, folders.getFolderById(id)!!.totalFiles)
        assertEquals(50L, folders.getFolderById(id)!!.totalSize)
        assertEquals(1, component.dataStoreProvider.get().getFileIds(id).size)
    }
}
