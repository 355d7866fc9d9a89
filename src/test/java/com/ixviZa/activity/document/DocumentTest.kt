/*
 * Drives DocumentActivity end to end under Robolectric. Each test writes a small PDF with PDFBox
 * into a temporary folder, opens it through a VIEW intent, and then acts on the screen's views as
 * a user would. The main looper is advanced by hand through idle() and waitFor(), so timers,
 * playback and results from background work only appear as the test moves that clock; waitFor()
 * also sleeps in real time so other threads can progress. Network requests are not seen directly:
 * device() copies System.out into log, and requests() picks out the printed lines mentioning
 * /api/tts. Static app state is reset in device() and close() so that one test does not see
 * another's.
 */
package com.ixviZa.activity.document

import aa.SharePref
import android.app.AppOpsManager
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.navigation2.AppSettings
import app.tts.VoiceCatalog
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.clean.data.dataBase.DataBase
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import loader.FetchingDataDialog
import loader.LoadingDialogHolder
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.SensorEventBuilder
import settings.AppState
import speech.SpeechQueue
import stubs.server.LocalServices

/** The document screen, started as the system starts it for a PDF given from outside the app (VIEW of a PDF made here). */
@RunWith(RobolectricTestRunner::class)
class DocumentTest {
    /**
     * LocalServices run for the whole class: they are started once before the first test and
     * stopped after the last.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServices() {
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServices() = LocalServices.stop()
    }

    /**
     * Each test gets a fresh folder, removed after it, for the PDFs it writes.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One entry per page. shownText() is compared with these, and read-aloud relies on the first
     * page splitting into two sentences and the second into one.
     */
    private val pages = listOf("Apples grow on trees. They are sweet.", "Bananas are yellow fruit.", "Cherries and apples ripen in summer.")
    /**
     * Collects every byte printed while a test runs; requests() searches it.
     */
    private val log = ByteArrayOutputStream()
    /**
     * The real standard output, kept so the copy still reaches it and close() can put it back.
     */
    private val out = System.out
    /**
     * Set by open(), null before that, and replaced on every reopen.
     */
    private var controller: ActivityController<DocumentActivity>? = null
    /**
     * Throws if no screen has been opened yet.
     */
    private val activity get() = controller!!.get()

    @Before
    fun device() {
        // The host's player plays every source for 600 ms; the device has shared storage.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600, 0) }
        ShadowEnvironment.addExternalDir("storage")
        // Copies standard output: each byte goes into log and to the real stream, with autoflush
        // on.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
        // This state is static and outlives a single test, so the speech queue, extraction mode,
        // click debounce time and both dialog holders are set back before each one.
        SpeechQueue.reset()
        AppState.extractionMode = 1
        AppSettings.lastClickTime = 0
        LoadingDialogHolder.dialog = null
        FetchingDataDialog.dialog = null
    }

    @After
    fun close() {
        // Takes the last opened screen through its ending lifecycle; nothing happens if the test
        // failed before open().
        controller?.pause()?.stop()?.destroy()
        // Voice choices live on the shared catalog, so a voice picked in one test is set back to
        // index 0 for every locale.
        VoiceCatalog.locales.forEach { it.selectedVoice = 0 }
        System.setOut(out)
        // The database singleton is closed and cleared between tests.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Writes one page per entry of pages, each a single line of 20 pt Helvetica placed 72 pt from
     * the left and 700 pt up. With a password, the file is encrypted with that password as the
     * user password, "owner" as the owner password and default permissions.
     */
    private fun pdf(name: String = "fruit.pdf", password: String? = null): File = File(folder.root, name).also { file ->
        PDDocument().use { document ->
            for (text in pages) {
                val page = PDPage().also { document.addPage(it) }
                PDPageContentStream(document, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 20f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            if (password != null) document.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
            document.save(file)
        }
    }

    /** VIEW of the file, resolved to the document screen among the activities the manifest registers for it. */
    private fun open(file: File, shown: () -> Boolean = { activity.documentView?.pageCount == pages.size }) {
        // The default shown condition waits until the viewer reports as many pages as pages has.
        // Callers pass their own condition for documents that never reach that state, such as a
        // locked, single-page or broken file.
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
        // The assertion message lists every resolved activity, so a failure shows what the filter
        // matched instead.
        val target = app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
        assertTrue(target.toString(), DocumentActivity::class.java.name in target)
        // The screen is built with the same VIEW intent, so it receives the file URI and type as
        // it would from the system.
        controller = Robolectric.buildActivity(DocumentActivity::class.java, view).setup()
        // A moment passes before the user's first tap (the screen's buttons ignore quick repeats).
        waitFor(condition = shown)
        idle(2000)
    }

    /**
     * Advances the main looper's clock by ms (50 unless given) and runs whatever falls due.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (and its clock) while background work goes on, until the condition holds. */
    private fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
        // The deadline is measured in wall-clock time, while each round moves the looper 50 ms and
        // then sleeps 20 ms for real. A 30 s limit therefore allows at most about 1500 rounds, or
        // up to 75 s of looper time. check() throws "timed out" once the deadline passes.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * The shown page's text is read from the doc view's content description, which the tests
     * compare with pages.
     */
    private fun shownText(): String = activity.documentView!!.getDocView().contentDescription.toString()

    /**
     * Walks every shown window, dialogs and sheets included, so tap() can reach options outside
     * the activity's own layout.
     */
    private fun views(): Sequence<View> = WindowManagerGlobal.getInstance().windowViews.asSequence().filter { it.isShown }.flatMap { all(it) }

    /**
     * Depth first, each parent before its children.
     */
    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    private fun tap(text: String) {
        // last takes the final match in window order, so an option in a window added later wins
        // over the same text beneath it; the 500 ms idle lets the click take effect.
        views().last { it is TextView && it.isShown && it.text.toString() == text }.performClick()
        idle(500)
    }

    /**
     * Each printed line containing /api/tts counts as one request; the log holds everything
     * printed since device().
     */
    private fun requests() = log.toString().lines().filter { "/api/tts" in it }

    /** Speak, past the accuracy sheet, until the first text plays. */
    private fun startReading() {
        activity.binding.speakpdf.performClick()
        tap(activity.getString(R.string.doc_continue))
        // Returns only once the activity reports that its player is playing.
        waitFor { activity.isMediaPlayerPlaying() }
    }

    private fun fling(view: View) {
        val t = SystemClock.uptimeMillis()
        // A swipe from x 250 to x 50 at y 200, with down, move at 150 and up events 10 ms apart
        // sharing down time t. That is 200 px to the left in 20 ms, which the viewer takes as a
        // turn to the next page.
        listOf(MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 50f).forEachIndexed { i, (action, x) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 200f, 0))
        }
        idle()
    }

    @Test
    fun pagesShowAndTurnAndTheLastOneReadIsShownAgain() {
        val file = pdf()
        open(file)
        assertEquals("fruit.pdf", activity.binding.docNameText.text.toString())
        assertEquals(pages[0], shownText())
        fling(activity.binding.docView.getDocView())
        assertEquals(pages[1], shownText())
        // The screen is destroyed and the same file reopened; it must come back on the second
        // page, the last one read.
        controller!!.pause().stop().destroy()
        open(file)
        assertEquals(pages[1], shownText())
    }

    @Test
    fun searchGoesToTheHitAndBackClosesTheSearchOnly() {
        open(pdf())
        activity.binding.searchButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.searchBar.visibility)
        activity.binding.searchText.setText("cherries")
        // Lower-case "cherries" finds "Cherries" on the third page, so the search ignores case.
        assertEquals(pages[2], shownText())
        activity.binding.searchText.setText("apples")
        // "apples" occurs on the first and third pages, and previous lands on the first.
        activity.binding.searchPrevious.performClick()
        assertEquals(pages[0], shownText())
        // With the search bar open, back closes only the bar and the screen stays.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.binding.searchBar.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun readAloudPlaysEachSentenceGoesOnToTheNextPageAndPauses() {
        open(pdf())
        startReading()
        assertTrue(activity.highlightDialog!!.isShowing)
        // Each sentence plays for 600 ms of looper time. The wait holds once pageNumber is 2 and
        // playback is on, which goes with the second page's sentence shown in the subtitle.
        waitFor { activity.documentView!!.pageNumber == 2 && activity.isMediaPlayerPlaying() }
        assertEquals("Bananas are yellow fruit.", activity.speakDialogBinding!!.subtitleText.text.toString())
        // By then there are three requests: two for the first page's sentences and one for the
        // second page's. The first request carries only the first sentence, in quotes.
        assertEquals(3, requests().size)
        assertTrue(requests()[0], "text=\"Apples grow on trees.\"" in requests()[0])
        // play_pause_button toggles. After the first click and two looper seconds nothing plays
        // and the page stays at 2; the second click resumes.
        activity.speakDialogBinding!!.root.findViewById<View>(R.id.play_pause_button).performClick()
        idle(2000)
        assertFalse(activity.isMediaPlayerPlaying())
        assertEquals(2, activity.documentView!!.pageNumber)
        activity.speakDialogBinding!!.root.findViewById<View>(R.id.play_pause_button).performClick()
        waitFor { activity.isMediaPlayerPlaying() }
        // Closing the reading dialog both hides it and stops playback.
        activity.speakDialogBinding!!.closeButton.performClick()
        assertFalse(activity.highlightDialog!!.isShowing)
        assertFalse(activity.isMediaPlayerPlaying())
    }

    @Test
    fun theVoiceSpeedAndSleepTimerSheets() {
        open(pdf())
        startReading()
        activity.speakDialogBinding!!.optionsLayout.performClick()
        tap(activity.getString(R.string.doc_voice))
        tap("Ryan (male, United Kingdom)")
        // After picking Ryan, a later request carries the voice en-gb+m3.
        waitFor { requests().any { "voice=en-gb+m3" in it } }
        idle(1000)
        activity.speakDialogBinding!!.optionsLayout.performClick()
        tap(activity.getString(R.string.doc_speed))
        tap("1.50x")
        // The chosen speed is kept on the activity and stored in SharePref under speechRate.
        assertEquals(1.5f, activity.playbackSpeed)
        assertEquals(1.5f, SharePref(app).getFloat("speechRate", 1f))
        activity.speakDialogBinding!!.optionsLayout.performClick()
        tap(activity.getString(R.string.doc_sleep_timer))
        tap(activity.getString(R.string.doc_minutes, 5))
        // The timer runs on while reading goes on to a next page, and while it is paused there.
        waitFor { activity.documentView!!.pageNumber >= 2 && activity.isMediaPlayerPlaying() }
        activity.speakDialogBinding!!.root.findViewById<View>(R.id.play_pause_button).performClick()
        // At least four minutes after the 5-minute timer was set, the reading dialog still shows
        // even while paused. Another 61 s passes the five minutes, and the timer closes it.
        idle(4 * 60_000)
        assertTrue(activity.highlightDialog!!.isShowing)
        idle(61_000)
        assertFalse(activity.highlightDialog!!.isShowing)
    }

    @Test
    fun aLanguagePickedForReadingHasTheTextTranslatedAndReadInIt() {
        open(pdf())
        startReading()
        activity.speakDialogBinding!!.optionsLayout.performClick()
        tap(activity.getString(R.string.doc_language))
        tap("German")
        waitFor { requests().any { "voice=de" in it } && activity.isMediaPlayerPlaying() }
        // The translation request to German appears in the printed log, whose whole text is the
        // failure message.
        assertTrue(log.toString(), log.toString().contains("/translate.google.com/m tl=de"))
        assertEquals("de", activity.languageCode)
        // The subtitle is no longer any piece of the first page's English text.
        assertFalse(activity.speakDialogBinding!!.subtitleText.text.toString() in pages[0])
    }

    @Test
    fun theSummaryOfTheDocumentIsShown() {
        open(pdf())
        activity.binding.aiButton.performClick()
        // getDataPrefs() returns the summary dialog, which is cast and waited on until it shows.
        waitFor { (activity.getDataPrefs() as AlertDialog).isShowing }
        val summary = activity.summaryText!!
        // Every ". "-separated part of the summary, trailing dots dropped, must occur in some
        // page. For example, "Apples grow on trees. Bananas are yellow fruit." splits into two
        // parts, and each is found.
        assertTrue(summary, summary.isNotBlank() && summary.split(". ").all { sentence -> pages.any { sentence.trimEnd('.') in it } })
    }

    @Test
    fun aPageIsBookmarkedKeptAndUnbookmarked() {
        val file = pdf()
        open(file)
        activity.binding.bookmarkIcon.performClick()
        // The toast counts pages from 1, while the stored bookmark list holds 0 for the first
        // page.
        assertEquals("Bookmark 1 added", ShadowToast.getTextOfLatestToast())
        waitFor { runBlocking { activity.bookmarkViewModel.bookmarkPages(file.path) } == listOf(0) }
        controller!!.pause().stop().destroy()
        open(file)
        // After reopening, the stored bookmark marks the page again before it is removed.
        waitFor { activity.isBookmarked }
        activity.binding.bookmarkIcon.performClick()
        assertEquals("Bookmark 1 removed", ShadowToast.getTextOfLatestToast())
        waitFor { runBlocking { activity.bookmarkViewModel.bookmarkPages(file.path) }.isEmpty() }
    }

    @Test
    fun theDocumentIsSavedToItsFile() {
        val file = pdf()
        // The modification time is set to 0 first, so any write by the save shows up as a later
        // time.
        file.setLastModified(0)
        open(file)
        activity.binding.saveButton.performClick()
        // The save waits for this confirm button in confirmDialog.
        activity.confirmDialog!!.findViewById<View>(R.id.setting_reset_confirm).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.doc_saved) }
        assertTrue(file.lastModified() > 0)
        // The saved file still loads with PDFBox and keeps all three pages.
        assertEquals(pages.size, PDDocument.load(file).use { it.numberOfPages })
    }

    @Test
    fun tiltingDimsTheScreenWhenTiltBrightnessIsOnAndTheBlueLightFilterShows() {
        val sensors = app.getSystemService(SensorManager::class.java)
        // The accelerometer is added to the sensor manager before the screen opens, so it exists
        // when the tilt switch registers the activity as a listener.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }
        open(pdf())
        activity.binding.settingsButton.performClick()
        activity.settingsBinding.value.tiltBrightnessSwitch.performClick()
        activity.settingsBinding.value.blueLightSwitch.performClick()
        assertEquals(View.VISIBLE, activity.binding.blueLightLayout.visibility)
        assertTrue(shadowOf(sensors).hasListener(activity))
        val start = activity.binding.brightnessProgress.progress
        // A reading of (0, 0, 9.8) puts gravity straight along z, as for a device lying flat. It
        // lowers the brightness bar by one, and the window brightness is checked as the starting
        // value over 255; for example, a start of 128 gives a bar of 127 and about 0.502.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(0f, 0f, 9.8f)).build())
        assertEquals(start - 1, activity.binding.brightnessProgress.progress)
        assertEquals(start / 255f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun aFileOpenedOnceCountsOnceAlsoWhenAccessGrantedOnItsFirstOpenRecreatesTheScreen() {
        // The counter is shared app-wide, so it is zeroed before counting this test's opens.
        AppSettings.openedFileCount = 0
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Maps the app's uid to its package so the app-ops mode set below applies to it.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        // With MODE_DEFAULT for all-files access, the first open offers the doc_open_settings
        // option that is tapped next.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        open(pdf())
        val first = activity
        tap(app.getString(R.string.doc_open_settings))
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // Once access is allowed, pause and resume lead to a new activity instance; the wait looks
        // for that instance with all pages shown.
        controller!!.pause().resume()
        waitFor { activity !== first && activity.documentView?.pageCount == pages.size }
        idle(2000)
        // Although the screen was built twice for the file, it counts once.
        assertEquals(1, AppSettings.openedFileCount)
    }

    @Test
    fun aProtectedDocumentOpensWithItsPasswordOnly() {
        // The default condition never holds while the file is locked, so this open waits for the
        // password dialog instead.
        open(pdf("locked.pdf", "secret")) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<android.widget.EditText>(R.id.et_password).setText("wrong")
        dialog.findViewById<View>(R.id.ok).performClick()
        // A wrong password leaves the dialog open.
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.widget.EditText>(R.id.et_password).setText("secret")
        dialog.findViewById<View>(R.id.ok).performClick()
        waitFor { activity.documentView?.pageCount == pages.size }
        assertFalse(dialog.isShowing)
        assertEquals(pages[0], shownText())
        // The summary server keeps such a document with no text, and says so.
        idle(2000)
        activity.binding.aiButton.performClick()
        waitFor { (activity.getDataPrefs() as AlertDialog).isShowing }
        assertEquals("No text could be read from this document.", activity.summaryText)
    }

    @Test
    fun freeListeningEndsWithThePremiumOfferForAUserWhoIsNotPremium() {
        // 1.5 s of free listening are left; a sentence takes 3 s to speak.
        SharePref(app).putInt("remaining_time", 1500)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        open(pdf())
        startReading()
        // Waits until appCompatDelegate reports showing. By then playback has stopped, and the
        // 1500 ms left have been used down to 0 by a 3000 ms sentence.
        waitFor { activity.appCompatDelegate?.isShowing == true }
        assertFalse(activity.isMediaPlayerPlaying())
        assertEquals(0, SharePref(app).getInt("remaining_time", -1))
        assertTrue(views().any { it is TextView && it.text.endsWith("5 min") })
    }

    /** A scanned page: only a picture (four pixels to a point) of these lines of 14 pt text, far apart, and no text. */
    private val scanned = listOf("Apples grow on trees.", "Bananas are yellow.", "Cherries are red.", "Figs are soft.")

    /**
     * Draws the lines on a white 2448 × 3168 picture (612 × 792 pt, four pixels to a point) in 56
     * px type for 14 pt. Lines start 72 pt in, with baselines at 92, 292, 492 and 692 pt from the
     * top. Only that image goes into a one-page PDF, so the page has no text layer.
     */
    private fun scan(): File = File(folder.root, "scan.pdf").also { file ->
        val picture = java.awt.image.BufferedImage(612 * 4, 792 * 4, java.awt.image.BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply {
            color = java.awt.Color.WHITE; fillRect(0, 0, picture.width, picture.height)
            color = java.awt.Color.BLACK; font = java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 14 * 4)
            scanned.forEachIndexed { i, line -> drawString(line, 72 * 4, (92 + 200 * i) * 4) }
            dispose()
        }
        PDDocument().use { document ->
            val page = PDPage().also { document.addPage(it) }
            val image = LosslessFactory.createFromImage(document, picture)
            // Drawn at the origin with the page's full size, so one picture pixel covers a quarter
            // point.
            PDPageContentStream(document, page).use { it.drawImage(image, 0f, 0f, 612f, 792f) }
            document.save(file)
        }
    }

    /**
     * Runs with Robolectric's native graphics, so the page bitmaps hold real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScannedPageIsReadFromItsPictureAndATapOnABlockReadsFromThere() {
        // The scan has one page, so the default three-page condition is replaced.
        open(scan()) { activity.documentView?.pageCount == 1 }
        startReading()
        // The sentence queue holds the four drawn lines exactly, in top-to-bottom order.
        assertEquals(scanned, SpeechQueue.sentences.map { it.text })
        // Reading is allowed to reach the third line first, so a jump back to the first one can be
        // seen.
        waitFor { activity.speakDialogBinding!!.subtitleText.text.toString() == scanned[2] }
        // The page's picture is shown under the subtitle: a tap beside the blocks does nothing, one on the first reads from it.
        val picture = activity.speakDialogBinding!!.ocrImage
        // Bounds of the first block stored under key 1 in pageBlocks, in the pixels of the
        // matching page bitmap.
        val block = activity.highlightState.pageBlocks[1]!![0].bounds!!
        // Factor from bitmap pixels to the shown picture's pixels. For example, a bitmap 2448 wide
        // shown 612 wide gives 0.25, so a block centre at x 600 is tapped at x 150.
        val scale = picture.width.toFloat() / activity.highlightState.pageBitmaps[1]!!.width
        fun touch(x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            // A tap is a down and an up at the same point and time.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { picture.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0)) }
            idle(100)
        }
        // The top-left corner lies left of the 72 pt margin and above the first line, so no block
        // is hit and the third line keeps playing.
        touch(1f, 1f)
        assertEquals(scanned[2], activity.speakDialogBinding!!.subtitleText.text.toString())
        touch(block.exactCenterX() * scale, block.exactCenterY() * scale)
        assertEquals(scanned[0], activity.speakDialogBinding!!.subtitleText.text.toString())
        assertTrue(activity.isMediaPlayerPlaying())
    }

    @Test
    fun aFileThatIsNoPdfShowsTheErrorScreen() {
        // A text file with a .pdf name; the wait is for the error screen's action_button, and the
        // file name must be shown on it.
        open(File(folder.root, "broken.pdf").apply { writeText("not a pdf") }) { activity.findViewById<View>(R.id.action_button) != null }
        assertTrue(views().any { it is TextView && it.text.toString() == "broken.pdf" })
    }
}
