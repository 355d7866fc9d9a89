/*
 * Checks the Room-backed repositories against the database that the application's AppComponent
 * hands out. Each test writes rows through one repository or DAO and reads them back through
 * others. Between them the tests cover unique indexes, rows removed together with their file, and
 * a folder link that blocks deleting its file. After every test the static DataBase.instance is
 * closed and cleared, so a later test never finds a closed database there.
 */
package app.data

import android.database.sqlite.SQLiteConstraintException
import androidx.room.util.performSuspending
import app.data.entity.BoundingBoxData
import app.data.entity.CachedAudio
import app.data.entity.PdfDetail
import app.data.entity.TextContent
import app.data.entity.TranslatedText
import app.db.entity.AllFileEntity
import app.db.entity.BookmarkPageEntry
import app.db.entity.FolderRecord
import app.db.entity.FolderStatsRecord
import app.db.schema.DataBaseSchemaCallback
import app.di.AppComponent
import com.ixviZa.MyApplication
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.data.dataBase.DataBase_Impl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The repositories' jobs and the schema's rules, through the database the app component builds. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * The double cast throws ClassCastException unless the running application is MyApplication
     * and its generated component is an AppComponent.
     */
    private val component = (RuntimeEnvironment.getApplication() as MyApplication).generatedComponent() as AppComponent

    @After
    fun closeDatabase() {
        // Closing and nulling go together: closing alone would leave a closed database in the
        // static field for the next test, and nulling alone would leave the connection open.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Id 0 lets the database pick the key. The returned Long is the new row's id, and the callers
     * turn it into an Int to use as the parent key for later rows.
     */
    private suspend fun storeFile(path: String) = component.allFileStoreProvider.get().insert(AllFileEntity(0, path))

    /**
     * Callers always store the file first and pass its id, since deleting that file is expected to
     * take this sentence row with it.
     */
    private suspend fun storeSentence(pdfId: Int) =
        component.textContentRepositoryProvider.get().insert(TextContent(0, pdfId, 1, 1, "Hello.", "en", true, false, false, false))

    @Test
    fun opensWithTheSchemaItValidatesAndStoresAFile() = runBlocking {
        val db = component.dataBaseProvider.get()
        // performSuspending runs the callback's schema validation on a read-only connection,
        // outside a transaction, of the database the component provides.
        val check = performSuspending(db, true, false) { DataBaseSchemaCallback(db as DataBase_Impl).onValidateSchema(it) }
        // On a mismatch the failure message is the callback's expectedFoundMsg, which shows what
        // was expected and what was found.
        assertTrue(check.expectedFoundMsg, check.isValid)
        val files = component.allFileStoreProvider.get()
        val id = storeFile("/sdcard/a.pdf")
        // getIdByNameExclude looks the file up by its path and yields an Int, hence toInt on the
        // Long insert id.
        assertEquals(id.toInt(), files.getIdByNameExclude("/sdcard/a.pdf"))
        assertEquals("/sdcard/a.pdf", files.getPdfNameExist(id.toInt()))
        assertTrue(files.checkAudioNameExists("/sdcard/a.pdf"))
    }

    @Test
    fun keepsAFolderWithItsFilesAndTotals() = runBlocking {
        val folders = component.folderRepositoryProvider.get()
        val links = component.dataStoreProvider.get()
        // Id 0 asks for a new key. The three trailing numbers start as 0, 0 and 1, and the update
        // below replaces all three.
        val folderId = folders.insertFolder(FolderRecord(0, "Work", 0, 0, 1))
        val fileId = storeFile("/sdcard/b.pdf")
        links.insertFolderStats(FolderStatsRecord(folderId, fileId))
        // The whole-record equality below shows that this call writes 1, 2048 and 5 into the last
        // three fields and leaves the name "Work" as it was.
        folders.updateFirstAndLastPage(folderId, 1, 2048, 5)
        assertEquals(listOf(fileId), links.getFileIds(folderId))
        assertEquals(FolderRecord(folderId, "Work", 1, 2048, 5), folders.getFolderById(folderId))
    }

    @Test
    fun keepsBookmarkedPagesOncePerPage() = runBlocking {
        val bookmarks = component.pdfBookmarkRepositoryProvider.get()
        bookmarks.insertPdfSavedBookmark(BookmarkPageEntry(0, "/sdcard/c.pdf", 4))
        // The second identical insert adds nothing: page 4 comes back only once, so the
        // path-and-page pair is kept to one row.
        bookmarks.insertPdfSavedBookmark(BookmarkPageEntry(0, "/sdcard/c.pdf", 4))
        bookmarks.insertPdfSavedBookmark(BookmarkPageEntry(0, "/sdcard/c.pdf", 9))
        assertEquals(listOf(4, 9), bookmarks.loadBookmarkPages("/sdcard/c.pdf"))
        bookmarks.deleteBookmarkPage("/sdcard/c.pdf", 4)
        assertEquals(listOf(9), bookmarks.loadBookmarkPages("/sdcard/c.pdf"))
    }

    @Test
    fun keepsAPdfsLastPage() = runBlocking {
        val details = PdfDetailRepository(component.textContentDaoProvider.get())
        val pdfId = storeFile("/sdcard/d.pdf").toInt()
        details.insert(PdfDetail(0, pdfId, "hash", 1, 10, 0, ""))
        // updateProgress returns the number of rows it changed, 1 here for the single detail row.
        // Of its arguments, 7 is the value read back as the current page.
        assertEquals(1, details.updateProgress(pdfId, 10, 7, 2))
        assertEquals(7, details.getCurrentPage(pdfId))
    }

    @Test
    fun keepsCachedTextAudioTranslationAndBoxes() = runBlocking {
        val audio = component.cachedAudioRepositoryProvider.get()
        val textId = storeSentence(storeFile("/sdcard/e.pdf").toInt())
        // Status is a plain string. An ENQUEUED row is returned by unfinished(); once
        // markRequested sets API_LOADING, it is not.
        audio.insert(CachedAudio(0, textId, "en", "en-US-JennyNeural", "", "ENQUEUED", 1, ""))
        assertEquals(listOf(textId), audio.unfinished().map { it.textId })
        audio.markRequested(textId, "en", "en-US-JennyNeural")
        // The row is found by text id, language and voice together, the same three values passed
        // to markRequested.
        assertEquals("API_LOADING", audio.getCachedAudio(textId, "en", "en-US-JennyNeural")!!.status)
        assertTrue(audio.unfinished().isEmpty())
        component.audioDaoProvider.get().insert(TranslatedText(0, textId, "fr", "Bonjour."))
        assertEquals("Bonjour.", component.audioDaoProvider.get().findTranslated(textId, "fr")!!.text)
        component.boundingBoxStoreProvider.get().insert(BoundingBoxData(0, 1.5f, textId, 1, 2, 3, 4))
        val boxes = component.boundingBoxStoreProvider.get().getBoundingBoxes(textId)
        // Coordinates are compared after toFloat, so the check holds whatever numeric type the
        // entity stores them in. A scale of 1.5 must come back exactly.
        assertEquals(listOf(listOf(1.5f, 1f, 2f, 3f, 4f)), boxes.map { listOf(it.scale, it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) })
    }

    @Test
    fun deletingAFileClearsItsTextAudioTranslationBoxesAndProgress() = runBlocking {
        val pdfId = storeFile("/sdcard/f.pdf").toInt()
        val textId = storeSentence(pdfId)
        component.cachedAudioRepositoryProvider.get().insert(CachedAudio(0, textId, "en", "v", "", "ENQUEUED", 1, ""))
        component.audioDaoProvider.get().insert(TranslatedText(0, textId, "fr", "Bonjour."))
        component.boundingBoxStoreProvider.get().insert(BoundingBoxData(0, 1f, textId, 1, 2, 3, 4))
        PdfDetailRepository(component.textContentDaoProvider.get()).insert(PdfDetail(0, pdfId, "h", 1, 3, 1, ""))
        // This one delete by path must clear rows two levels down: the file's text row and detail
        // row, and under the text row its audio, translation and boxes.
        component.allFileStoreProvider.get().delete("/sdcard/f.pdf")
        assertNull(component.textContentRepositoryProvider.get().findTextContent(textId))
        assertTrue(component.cachedAudioRepositoryProvider.get().getByTextId(textId).isEmpty())
        assertNull(component.audioDaoProvider.get().findTranslated(textId, "fr"))
        assertTrue(component.boundingBoxStoreProvider.get().getBoundingBoxes(textId).isEmpty())
        assertNull(PdfDetailRepository(component.textContentDaoProvider.get()).getDetail(pdfId))
    }

    @Test
    fun aFolderLinkBlocksDeletingItsFileUntilRemoved() = runBlocking {
        val folderId = component.folderRepositoryProvider.get().insertFolder(FolderRecord(0, "Keep", 0, 0, 1))
        val fileId = storeFile("/sdcard/g.pdf")
        component.dataStoreProvider.get().insertFolderStats(FolderStatsRecord(folderId, fileId))
        // runCatching captures the failure instead of ending the test. The delete must throw
        // SQLiteConstraintException while a folder link still points at the file, so this link
        // does not cascade.
        val blocked = runCatching { component.allFileStoreProvider.get().delete("/sdcard/g.pdf") }.exceptionOrNull()
        assertTrue("$blocked", blocked is SQLiteConstraintException)
        // Removing the link by file id is what lets the same delete succeed on the next line.
        component.dataStoreProvider.get().deleteByFile(fileId)
        component.allFileStoreProvider.get().delete("/sdcard/g.pdf")
        assertNull(component.allFileStoreProvider.get().getIdByNameExclude("/sdcard/g.pdf"))
    }

    @Test
    fun uniqueIndexesKeepOneRow() = runBlocking {
        val favourites = component.favouriteFileRepositoryProvider.get()
        favourites.insert("/sdcard/h.pdf")
        val first = favourites.get("/sdcard/h.pdf")!!
        // After this second insert of the same path, the read still equals the first one, so the
        // duplicate is ignored rather than replacing the stored row.
        favourites.insert("/sdcard/h.pdf")
        assertEquals(first, favourites.get("/sdcard/h.pdf"))
        val audio = component.cachedAudioRepositoryProvider.get()
        val textId = storeSentence(storeFile("/sdcard/i.pdf").toInt())
        audio.insert(CachedAudio(0, textId, "en", "v", "", "ENQUEUED", 1, ""))
        // This row has the same text id, language and voice but a new status. Only one row
        // remains, and it carries DOWNLOAD_COMPLETED, so this conflict replaces the old row,
        // unlike the favourite above.
        audio.insert(CachedAudio(0, textId, "en", "v", "", "DOWNLOAD_COMPLETED", 5, ""))
        assertEquals(listOf("DOWNLOAD_COMPLETED"), audio.getByTextId(textId).map { it.status })
    }
}
