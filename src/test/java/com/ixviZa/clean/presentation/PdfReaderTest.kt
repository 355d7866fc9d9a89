/*
 * Drives the PDF reader end to end under Robolectric. Each test writes a small PDF with PDFBox,
 * one known sentence per page, and opens it through an ACTION_VIEW intent the way the system
 * would. It then taps, swipes and opens dialogs, and reads back the shown page's text through the
 * first child's content description. open() checks that the intent resolves to PdfActivity, builds
 * the activity and polls until the document view reports pages. reader() reaches the PdfFragment
 * hosted in the nav host. Static state shared across tests (AppSettings.lastClickTime,
 * PageRestore.pendingPage, DataBase.instance) is reset before or after every test.
 */
package com.ixviZa.clean.presentation

import aa.PageRestore
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import app.navigation2.AppSettings
import com.artifex.editor.notesOf
import com.ixviZa.R
import com.ixviZa.activity.BookMarkActivity
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.presentation.activity.ChatActivity
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import java.io.File
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The PDF reader, started as the system starts it: VIEW of a PDF file (made here with PDFBox). */
@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    /**
     * Each test gets a fresh directory that is deleted afterwards, so names like three.pdf can
     * repeat across tests without clashing.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Page i+1 carries pages[i]; tests compare these strings with the text the reader shows.
     */
    private val pages = listOf("Apples grow on trees", "Bananas are yellow fruit", "Cherries and apples in summer")

    @Before
    fun clicksAllowed() {
        // Zeroed so a click time left behind by an earlier test cannot hold back the first tap
        // here.
        AppSettings.lastClickTime = 0
        // Clears any page left pending by an earlier test; the bookmark test sets it to 2 to make
        // the resumed reader jump to the third page.
        PageRestore.pendingPage = -1
    }

    @After
    fun closeDatabase() {
        // Closing and nulling the singleton makes the next test open its own database instead of
        // reusing this one.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Writes one PDFBox default-size page per entry in pages, each in 24pt Helvetica starting 72
     * points from the left and 700 up from the bottom.
     */
    private fun pdf(name: String, password: String? = null): File = File(folder.root, name).also { file ->
        PDDocument().use { document ->
            for (text in pages) {
                val page = PDPage().also { document.addPage(it) }
                PDPageContentStream(document, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 24f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            // The given password becomes the user password that opening requires; the owner
            // password is fixed, and a default AccessPermission is passed.
            if (password != null) document.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            document.save(file)
        }
    }

    /**
     * Polls up to 300 times with 10 ms real sleeps, about 3 s, and runs queued main-looper tasks
     * before each check so results posted from background threads are delivered; fails with the
     * given label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun open(file: File, fromApp: Boolean = false, opened: Boolean = true): ActivityController<PdfActivity> {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf").putExtra("fromApp", fromApp)
        // Confirms the manifest routes a VIEW of application/pdf to PdfActivity before building
        // that activity directly.
        assertEquals(PdfActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(PdfActivity::class.java, intent).setup()
        // Pass opened = false when no page can load yet, as for a locked file; waiting for pages
        // there would time out.
        if (opened) waitFor("the first page") { (reader(controller)?.documentView?.pageCount ?: 0) > 0 }
        return controller
    }

    /**
     * The reader fragment lives inside the nav host fragment, so it is found through the host's
     * child manager; the result is null until it is attached as primary.
     */
    private fun reader(controller: ActivityController<PdfActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.pdfNavHost)?.childFragmentManager?.primaryNavigationFragment as? PdfFragment

    private fun shown(controller: ActivityController<PdfActivity>): String {
        val documentView = reader(controller)!!.documentView!!
        return documentView.getChildAt(0).contentDescription.toString()
    }

    private fun tap(view: View) {
        // Advances the looper clock a second first, so any minimum gap between clicks has passed,
        // then runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun swipe(view: View, left: Boolean) {
        // left = true drags from 80% to 20% of the width, toward the next page; on a 1000 px view
        // that is 800, 500, 200.
        val (from, to) = if (left) view.width * 0.8f to view.width * 0.2f else view.width * 0.2f to view.width * 0.8f
        // All three events share down time t and are stamped 0, 10 and 20 ms after it, so they
        // form one gesture.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, view.height / 2f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the stored pages for the file's path from the repository in the app's component,
     * blocking on the suspend call; pages are zero-based, so bookmarking page 1 stores 0.
     */
    private fun bookmarked(file: File) = kotlinx.coroutines.runBlocking {
        (app as com.ixviZa.MyApplication).let { (it.generatedComponent() as app.di.AppComponent).pdfBookmarkRepositoryProvider.get() }
            .loadBookmarkPages(file.path)
    }

    @Test
    fun opensAtThePageOneAndTurnsPages() {
        val controller = open(pdf("three.pdf"))
        val reader = reader(controller)!!
        assertEquals(pages[0], shown(controller))
        // The counter reads current page over total.
        assertEquals("1 / 3", reader.binding!!.pageNumber.text.toString())
        swipe(reader.documentView!!, left = true)
        assertEquals(pages[1], shown(controller))
        swipe(reader.documentView!!, left = false)
        assertEquals(pages[0], shown(controller))
        assertEquals("1 / 3", reader.binding!!.pageNumber.text.toString())
    }

    @Test
    fun goesToAPageByNumberWithinThePages() {
        val controller = open(pdf("three.pdf"))
        tap(reader(controller)!!.binding!!.pageNumber)
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.etPageNum)
        // "4" is past the last page, "0" before the first and "" empty; each must leave the dialog
        // open and page 1 showing.
        for (outside in listOf("4", "0", "")) {
            field.setText(outside)
            tap(dialog.findViewById(R.id.find))
            assertTrue(dialog.isShowing)
            assertEquals(pages[0], shown(controller))
        }
        // Page number 3 is the valid last page and shows pages[2].
        field.setText("3")
        tap(dialog.findViewById(R.id.find))
        assertFalse(dialog.isShowing)
        assertEquals(pages[2], shown(controller))
    }

    @Test
    fun reopeningLandsOnTheLastPageRead() {
        val file = pdf("three.pdf")
        val first = open(file)
        // goToPage takes a zero-based index, so 1 shows the second page.
        reader(first)!!.documentView!!.goToPage(1)
        first.pause().stop().destroy()
        // Another file in between shows the saved position is kept per file: other.pdf still
        // starts on page 1.
        val other = open(pdf("other.pdf"))
        assertEquals(pages[0], shown(other))
        other.pause().stop().destroy()
        // A wall-clock pause without running the looper, so only work on other threads moves on
        // before the file is reopened.
        Thread.sleep(500)
        assertEquals(pages[1], shown(open(file)))
        // The thumbnail is named after the file without its extension.
        assertTrue(File(app.filesDir, "thumbnails/three.png").length() > 0)
    }

    @Test
    fun searchStepsThroughTheHits() {
        val controller = open(pdf("three.pdf"))
        val binding = reader(controller)!!.binding!!
        tap(binding.pdfSearchButton)
        assertEquals(View.VISIBLE, binding.searchLayout.visibility)
        // Lower-case "apples" matches "Apples" on page 1 and "apples" on page 3, so forward goes 1
        // then 3 and backward returns to 1; page 2 has no hit.
        binding.searchEdit.setText("apples")
        tap(binding.searchForward)
        assertEquals(pages[0], shown(controller))
        tap(binding.searchForward)
        assertEquals(pages[2], shown(controller))
        tap(binding.searchBackward)
        assertEquals(pages[0], shown(controller))
        // With search open, back closes the search bar only and leaves the activity running.
        tap(binding.pdfBack)
        assertEquals(View.GONE, binding.searchLayout.visibility)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun aProtectedPdfAsksItsPassword() {
        val controller = open(pdf("locked.pdf", password = "secret"), opened = false)
        waitFor("the password dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_password)
        // OK with an empty field only shows the enter-password toast; a wrong one shows
        // wrong_password and clears the field.
        tap(dialog.findViewById(R.id.ok))
        assertEquals(app.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast())
        field.setText("wrong")
        tap(dialog.findViewById(R.id.ok))
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast())
        assertEquals("", field.text.toString())
        field.setText("secret")
        tap(dialog.findViewById(R.id.ok))
        assertFalse(dialog.isShowing)
        // The page count is 0 until unlocked, then exactly the three pages.
        waitFor("the first page") { (reader(controller)?.documentView?.pageCount ?: 0) == 3 }
        assertEquals(pages[0], shown(controller))
    }

    @Test
    fun aPageIsBookmarkedListedAndUnbookmarked() {
        val file = pdf("three.pdf")
        val controller = open(file)
        val reader = reader(controller)!!
        tap(reader.binding!!.pdfBookmarkButton)
        // The button's selected state follows whether the shown page is bookmarked.
        assertTrue(reader.binding!!.pdfBookmarkButton.isSelected)
        waitFor("the bookmark stored") { bookmarked(file) == listOf(0) }
        tap(reader.binding!!.pdfMenuButton)
        // The list is started with the file path under "path"; Robolectric only records the
        // intent.
        tap(reader.menuDialog!!.findViewById(R.id.bookMark)!!)
        val list = shadowOf(app).nextStartedActivity
        assertEquals(BookMarkActivity::class.java.name, list.component!!.className)
        assertEquals(file.path, list.getStringExtra("path"))
        // The list picks page 3 (PageRestore) and the reader shows it when it comes back.
        PageRestore.pendingPage = 2
        reader.bookmarks.clear() // so the wait below sees the list read again from the database
        // Pause then resume stands in for coming back from the list; the waits below show the
        // pending page and bookmarks are applied on resume.
        controller.pause().resume()
        waitFor("the picked page") { shown(controller) == pages[2] }
        waitFor("the bookmarks read again") { reader.bookmarks == listOf(0) }
        // Page 3 is not bookmarked, so the button is not selected there.
        assertFalse(reader.binding!!.pdfBookmarkButton.isSelected)
        reader.documentView!!.goToPage(0)
        // pageNumber is one-based, unlike goToPage.
        waitFor("page 1 shown") { reader.documentView!!.pageNumber == 1 }
        tap(reader.binding!!.pdfBookmarkButton)
        assertFalse(reader.binding!!.pdfBookmarkButton.isSelected)
        waitFor("the bookmark removed") { bookmarked(file).isEmpty() }
    }

    @Test
    fun aNoteIsAddedToAPageAndDeleted() {
        val controller = open(pdf("three.pdf"))
        val reader = reader(controller)!!
        val binding = reader.binding!!
        // A long click opens the note editor for the page shown, index 0.
        assertTrue(binding.documentView.performLongClick())
        assertEquals(View.VISIBLE, binding.noteLayout.visibility)
        binding.noteEdit.setText("Read again")
        tap(binding.noteSave)
        assertEquals(listOf("Read again"), notesOf(binding.documentView, 0).map { it.text })
        assertEquals(View.GONE, binding.noteLayout.visibility)
        assertTrue(binding.documentView.performLongClick())
        tap(binding.noteDelete)
        assertEquals(listOf("Read again"), notesOf(binding.documentView, 0).map { it.text })
        assertNull(AppSettings.noteInterface)
        assertEquals(View.GONE, binding.noteLayout.visibility)
    }

    @Test
    fun theToolsSheetCopiesExportsAndSharesThePageText() {
        val controller = open(pdf("three.pdf"))
        val reader = reader(controller)!!
        tap(reader.binding!!.pdfToolsButton)
        // Copying closes the tools sheet and puts the page text in the first clip item.
        tap(reader.toolsDialog!!.findViewById(R.id.copyTextGroup)!!)
        assertNull(reader.toolsDialog)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(pages[0], clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(reader.binding!!.pdfToolsButton)
        tap(reader.toolsDialog!!.findViewById(R.id.exportToTextGroup)!!)
        // The export goes to the app's external Documents directory, named after the file without
        // extension plus the page number.
        val exported = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "three page 1.txt")
        assertEquals(pages[0], exported.readText())
        tap(reader.binding!!.pdfToolsButton)
        tap(reader.toolsDialog!!.findViewById(R.id.sharePageGroup)!!)
        // Sharing goes through a chooser that wraps a send intent carrying the page text.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(pages[0], send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun askAiOpensTheChatOverThePdf() {
        val file = pdf("three.pdf")
        tap(reader(open(file))!!.binding!!.pdfAskAiButton)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat receives the PDF's path under "filePath".
        assertEquals(file.path, chat.getStringExtra("filePath"))
    }

    @Test
    fun nightLightBrightnessAndBackToTheList() {
        val controller = open(pdf("three.pdf"))
        val reader = reader(controller)!!
        tap(reader.binding!!.pdfMenuButton)
        // Setting isChecked fires the switch's listener, which shows the blue-light overlay at
        // once.
        reader.menuDialog!!.findViewById<SwitchCompat>(R.id.blueLightSwitch)!!.isChecked = true
        assertEquals(View.VISIBLE, reader.binding!!.blueLightLayout.visibility)
        tap(reader.menuDialog!!.findViewById(R.id.brightness)!!)
        assertNull(reader.menuDialog)
        assertEquals(View.VISIBLE, reader.binding!!.brightnessLayout.visibility)
        val bar: SeekBar = reader.binding!!.brightnessSeekBar
        // Progress 30 gives a window brightness of 0.3, progress divided by 100.
        bar.progress = 30
        assertEquals(0.3f, controller.get().window.attributes.screenBrightness, 0.001f)
        // After 3 idle seconds on the looper clock the brightness bar hides itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, reader.binding!!.brightnessLayout.visibility)
        // Opened by VIEW without fromApp, back finishes the reader and starts MainActivity.
        tap(reader.binding!!.pdfBack)
        assertTrue(controller.get().isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Opened from the app's own list, the reader just closes over it.
        val fromList = open(pdf("listed.pdf"), fromApp = true)
        // A newly opened reader starts near 0.3 brightness, so the value chosen above carries over
        // to later readers.
        assertTrue(open(pdf("again.pdf")).get().window.attributes.screenBrightness > 0.29f)
        tap(reader(fromList)!!.binding!!.pdfBack)
        assertTrue(fromList.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
