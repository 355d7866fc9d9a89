/*
 * Drives MuPDFActivity under Robolectric through the same VIEW intent a device sends for a PDF,
 * using files that PDFBox writes with three pages of known text. Helpers find shown views across
 * every window and click or tap them. Each action is followed by idle(), which sleeps for worker
 * threads and advances the main looper's clock. select() holds a touch over one word, using the
 * page's text-line boxes, to open the selection menu. Tests then check page indexes, modes, drawn
 * pixels, stored notes, started intents, the clipboard or the speech engine's shadow. Static state
 * is reset before each test and the database singleton after it.
 */
package com.artifex.mupdfdemo

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.navigation2.AppSettings
import com.ixviZa.R
import com.ixviZa.activity.BookMarkActivity
import com.ixviZa.activity.WebView
import com.ixviZa.clean.data.dataBase.DataBase
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.Locale

/** The MuPDF reader, opened as a device opens a PDF: by the VIEW intent the manifest registers it for. */
@RunWith(RobolectricTestRunner::class)
class MuPdfReaderTest {
    /**
     * Each test gets its own directory for its PDFs, removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var reader: MuPDFActivity
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MuPDFActivity>

    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("storage")
        // Marks English as available in the shadow speech engine, so the reader's language checks
        // succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        // A spinner selects as on a device: the listener hears of it once the spinner is laid out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // State kept across tests in one process; the clock starts afresh in each.
        AppSettings.lastClickTime = 0
        // SearchTaskResult is a static holder; clearing it keeps a result from an earlier test out
        // of the search assertions.
        SearchTaskResult.set(null)
    }

    @After
    fun closeDatabase() {
        // Called after every test, including those that never started the services.
        stubs.server.LocalServices.stop()
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * One line per page. Word index 3 on page one is "cat" and index 4 is "sat", and "house" lies
     * on the second page (index 1).
     */
    private val pages = arrayOf("Hello world. The cat sat on the mat.", "Second page. The house is big.", "Third page about a dog.")

    private fun pdf(name: String = "book.pdf", password: String? = null): File = folder.newFile(name).also { file ->
        PDDocument().use { doc ->
            for (text in pages) {
                val page = PDPage().also { doc.addPage(it) }
                PDPageContentStream(doc, page).use {
                    // Text starts 72 points from the left and 700 up, so it sits near the top of a
                    // default page.
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.newLineAtOffset(72f, 700f)
                    it.showText(text); it.endText()
                }
            }
            // The owner password is "owner" and the user password comes from the argument; opening
            // the file needs the user password typed into etPassword.
            if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            doc.save(file)
        }
    }

    private fun open(file: File = pdf()): MuPDFActivity {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
        // Proves the manifest sends a PDF VIEW intent to MuPDFActivity before the test builds that
        // activity directly.
        assertTrue(app.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo.name == MuPDFActivity::class.java.name })
        controller = Robolectric.buildActivity(MuPDFActivity::class.java, intent).setup()
        reader = controller.get()
        idle()
        return reader
    }

    /** Time passes (2 s on the clock) while background threads answer. */
    private fun idle() = repeat(20) {
        // The real sleeps (20 × 20 ms) let worker threads run, while the looper's clock moves 20 ×
        // 100 ms = 2 s so their posted results are handled.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * windowViews includes dialog and popup windows as well as the activity's, so menus and
     * dialogs can be searched too.
     */
    private fun views(): Sequence<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        .asSequence().flatMap { all(it) }

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        // Depth-first, with each parent yielded before its children.
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /**
     * last() takes the final match in window order, so a dialog's view wins over an activity view
     * with the same id.
     */
    private fun <T : View> view(id: Int): T = views().last { it.id == id && it.isShown }.let { @Suppress("UNCHECKED_CAST") (it as T) }

    private fun click(id: Int) = view<View>(id).performClick().also { idle() }

    /**
     * Matches by exact text, for menu items and dialog buttons found by their labels.
     */
    private fun tap(text: String) = views().last { it is TextView && it.isShown && it.text.toString() == text }.performClick().also { idle() }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** Holds a finger on the word (index in the page's first line) until the selection menu opens. */
    private fun select(word: Int) {
        val docView = reader.mDocView!!
        val page = docView.displayedView as MuPDFPageView
        // textLines gives each line's word boxes in page coordinates; [0][word] is that word's box
        // on the first line.
        val box = reader.core!!.textLines(docView.displayedViewIndex)[0][word]
        // Page coordinates are multiplied by the page view's scale and offset by its position to
        // give the touch point inside docView.
        val x = page.left + box.centerX() * page.scale()
        val y = page.top + box.centerY() * page.scale()
        val time = SystemClock.uptimeMillis()
        docView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // One second on the looper clock passes the long-press timeout before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        docView.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * Reads only the first clip item, and throws if nothing has been copied.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * nextStartedActivity consumes the intent, so successive calls return successive started
     * activities.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * The shadow is looked up on each use, so it always wraps the engine of the current reader.
     */
    private val tts get() = shadowOf(reader.mTextToSpeech)

    @Test
    fun pagesTurnWithAFlingAndGoToPageJumps() {
        open()
        assertEquals("1 / 3", reader.binding.pageNumberText.text.toString())
        val docView = reader.mDocView!!
        val time = SystemClock.uptimeMillis()
        // Five events: down at x=300, three moves of 50 px left, and up at x=100 after 40 ms. This
        // fast 200 px swipe turns to page 2.
        for (step in 0..4) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            docView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, action, 300f - step * 50, 300f, 0))
        }
        assertEquals("2 / 3", reader.binding.pageNumberText.text.toString())
        click(R.id.page_number)
        type(R.id.etPageNum, "3")
        click(R.id.find)
        // displayedViewIndex is zero-based, so the third page is index 2.
        assertEquals(2, docView.displayedViewIndex)
        assertEquals("3 / 3", reader.binding.pageNumberText.text.toString())
    }

    @Test
    fun searchShowsThePageHoldingTheText() {
        open()
        click(R.id.search_button)
        type(R.id.search_text, "house")
        click(R.id.search_forward)
        // "house" is on the second page, index 1, and the stored search result names that page as
        // well.
        assertEquals(1, reader.mDocView!!.displayedViewIndex)
        assertEquals(1, SearchTaskResult.get().pageNumber)
    }

    @Test
    fun lockHidesTheBarsAndOrientationTurnsTheScreen() {
        open()
        click(R.id.lock_button)
        // Lock sets TAPCLOSE mode and hides the toolbar; back then returns to Viewing instead of
        // leaving the reader.
        assertEquals(MuPDFReaderView.Mode.TAPCLOSE, reader.mDocView!!.mode)
        assertEquals(View.GONE, reader.binding.toolbar.visibility)
        reader.onBackPressed()
        assertEquals(MuPDFReaderView.Mode.Viewing, reader.mDocView!!.mode)
        click(R.id.orientation_button)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.requestedOrientation)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nightModeShowsThePagesLightOnDarkUntilItIsSwitchedOff() {
        open()
        val page = reader.mDocView!!.displayedView as MuPDFPageView
        // Draws the page view into a fresh bitmap on each call, so the pixels reflect the current
        // mode; real pixels need NATIVE graphics mode.
        fun shown() = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }
        // The paper's corner, and the darkest (day) or lightest (night) point across the first line of text.
        val line = (reader.core!!.textLines(0)[0][0].centerY() * page.scale()).toInt()
        // Takes the red channel of each pixel along the text line's row. By day, dark glyphs push
        // the minimum below 128; by night, light glyphs push the maximum above 128.
        fun ink(picture: Bitmap) = (0 until picture.width).map { Color.red(picture.getPixel(it, line)) }
        // Pixel (2,2) is blank paper: white by day, black by night.
        assertEquals(Color.WHITE, shown().getPixel(2, 2))
        click(R.id.menu_button)
        click(R.id.mode_switch)
        assertEquals(Color.BLACK, shown().getPixel(2, 2))
        assertTrue("${ink(shown()).max()}", ink(shown()).max() > 128)
        click(R.id.menu_button)
        click(R.id.mode_switch)
        assertEquals(Color.WHITE, shown().getPixel(2, 2))
        assertTrue("${ink(shown()).min()}", ink(shown()).min() < 128)
    }

    @Test
    fun leavingTheReaderFirstRunsTheReviewFlowThenCloses() {
        open()
        reader.onBackPressed()
        idle()
        // The first back press only runs the review flow and records InAppRate, leaving the reader
        // open; the second press finishes it.
        assertTrue(reader.sharePref.getBoolean("InAppRate", false))
        assertTrue(!reader.isFinishing)
        reader.onBackPressed()
        assertTrue(reader.isFinishing)
    }

    @Test
    fun aHighlightIsSavedIntoTheDocument() {
        open()
        select(3)
        // The highlight marks the document as changed, so leaving asks whether to save, and "Yes"
        // saves and finishes.
        tap("Highlight")
        assertTrue(reader.core!!.hasChanges())
        reader.onBackPressed()
        tap("Yes")
        assertTrue(reader.isFinishing)
        // A file outside /storage/emulated/ is read from the app's own copy, which the save writes.
        PDDocument.load(File(reader.path!!)).use {
            assertEquals("Highlight", it.getPage(0).annotations.single().subtype)
        }
    }

    @Test
    fun aNoteIsStoredForItsPage() {
        open()
        click(R.id.note_button)
        type(R.id.note, "Check the cat")
        click(R.id.note_done)
        assertEquals(View.VISIBLE, reader.binding.noteIndicator.visibility)
        // Notes are stored by file path and zero-based page, 0 here.
        assertEquals(listOf("Check the cat"), reader.repository.dao.getNotes(reader.path!!, 0).map { it.content })
    }

    @Test
    fun aBookmarkedPageIsListedAndOpened() {
        open()
        click(R.id.page_number)
        type(R.id.etPageNum, "2")
        click(R.id.find)
        click(R.id.bookmark_button)
        click(R.id.menu_button)
        click(R.id.bookmarks)
        val intent = started()
        assertEquals(BookMarkActivity::class.java.name, intent.component!!.className)
        // Moving back to index 0 first means that reaching index 1 afterwards can only come from
        // the bookmark.
        reader.mDocView!!.displayedViewIndex = 0
        val list = Robolectric.buildActivity(BookMarkActivity::class.java, intent).setup().get()
        idle()
        // The list uses one-based labels: page index 1 shows as "Page 2".
        tap("Page 2")
        assertTrue(list.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        // The reader is checked after a pause and resume, as when the user comes back from the
        // list.
        controller.pause().resume()
        assertEquals(1, reader.mDocView!!.displayedViewIndex)
    }

    @Test
    fun aBrokenFileShowsTheCorruptScreen() {
        val bad = folder.newFile("bad.pdf").apply { writeText("not a pdf") }
        open(bad)
        // The corrupt screen shows the file's name next to the corrupted message.
        assertTrue(texts().containsAll(listOf("bad.pdf", app.getString(R.string.corrupted))))
    }

    @Test
    fun speakReadsThePageHighlightsTheWordAndGoesOnToTheNextPage() {
        open()
        view<View>(R.id.speak_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The spoken text turns each period into a comma and ends each sentence with ", ".
        assertEquals("Hello world, The cat sat on the mat, ", tts.lastSpokenText)
        // The engine reports that it is ready, then plays the engine's part for the page: the
        // utterance starts, reaches "world", and after a while ends.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        val page = reader.wholePageText
        tts.utteranceProgressListener.onStart(page)
        // Characters 6 to 11 of the page text are "world", and the dialog colours exactly those
        // characters.
        tts.utteranceProgressListener.onRangeStart(page, 6, 11, 0)
        val shown = reader.dialogHighlightView!!.highlightText.text as Spanned
        val span = shown.getSpans(0, shown.length, ForegroundColorSpan::class.java).single()
        assertEquals("world", shown.substring(shown.getSpanStart(span), shown.getSpanEnd(span)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Ending the page's utterance moves the reader on to the second page and speaks it.
        tts.utteranceProgressListener.onDone(page)
        idle()
        assertTrue(reader.mDocView!!.displayedViewIndex >= 1)
        assertTrue("Second page, The house is big, " in tts.spokenTextList)
    }

    @Test
    fun aProtectedDocumentOpenedWithItsPasswordOffersTheSelectionMenu() {
        open(pdf("locked.pdf", "secret"))
        // The user password written by pdf() unlocks the file, after which selection works as on
        // an unprotected file.
        type(R.id.etPassword, "secret")
        click(R.id.unlock)
        select(3)
        tap("Copy")
        assertEquals("cat", clipboard())
    }

    @Test
    fun maleAndFemaleVoicesAndSpeedGoToTheEngine() {
        open()
        click(R.id.speak_button)
        click(R.id.voice_change)
        // Gender position 0 gives pitch 70 and position 1 gives 110, read from the engine's
        // parameters.
        view<Spinner>(R.id.gender_spinner).setSelection(0)
        idle()
        assertEquals(70, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))
        view<Spinner>(R.id.gender_spinner).setSelection(1)
        idle()
        assertEquals(110, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))
        click(R.id.tv_speed)
        view<com.google.android.material.slider.Slider>(R.id.slider_speed).value = 1.5f
        // A slider speed of 1.5 reaches the engine as rate 150, that is, speed × 100.
        click(R.id.speed_done)
        assertEquals(150, engineParam(TextToSpeech.Engine.KEY_PARAM_RATE))
    }

    private fun engineParam(key: String) =
        ReflectionHelpers.getField<android.os.Bundle>(reader.mTextToSpeech, "mParams").getInt(key)

    @Test
    fun selectedTextIsCopiedAndShared() {
        open()
        select(3)
        tap("Copy")
        assertEquals("cat", clipboard())
        select(4)
        tap("Share")
        val chooser = started()
        // Share wraps a text intent in a chooser, and the selected word is in the inner intent's
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("sat", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun webSearchWikipediaAndWiktionaryOpenTheWebView() {
        stubs.server.LocalServices.start()
        open()
        // The word is selected again before each item, and each item starts WebView with the word
        // under its own extra key.
        for ((item, extra) in listOf("Web Search" to "webSearch", "Wikipedia" to "wikipedia")) {
            select(3)
            tap(item)
            val intent = started()
            assertEquals(WebView::class.java.name, intent.component!!.className)
            assertEquals("cat", intent.getStringExtra(extra))
        }
        select(3)
        tap("Dictionary")
        // In the dictionary panel, copy_button starts WebView with the word under the "wiktionary"
        // key.
        click(R.id.copy_button)
        assertEquals("cat", started().getStringExtra("wiktionary"))
    }

    @Test
    fun theDictionaryShowsTheWordsDefinition() {
        stubs.server.LocalServices.start()
        open()
        select(3)
        tap("Dictionary")
        // The word, its part of speech and its definition come from the dictionary answer that
        // LocalServices returns.
        assertEquals("cat (noun)", reader.apiResponseBinding.wordText.text.toString())
        assertTrue(reader.apiResponseBinding.definitionText.text.contains("feline"))
    }

    @Test
    fun theSelectionIsTranslated() {
        stubs.server.LocalServices.start()
        open()
        select(3)
        tap("Translate")
        val spinner = view<Spinner>(R.id.language_spinner)
        // Finds the Spanish entry by its label rather than by a fixed position.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Spanish" })
        // The first answer (English, the saved language) comes at once, apertium's a moment later.
        repeat(150) { if (reader.translationBinding.translationText.text.toString() != "Gato") idle() }
        assertEquals("Gato", reader.translationBinding.translationText.text.toString())
    }
}
