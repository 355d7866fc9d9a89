/*
 * Reads a two-page PDF aloud from the reader's player bar under Robolectric, with local services
 * started once for the class. Before every test, System.out is copied into a buffer, the PDF is
 * written and opened by VIEW, and the test waits until both pages load. Each speech request logs a
 * line containing /api/tts, so tests count and inspect those lines. ShadowMediaPlayer sets how
 * long each sentence plays: 400 ms lets reading run to the end, 20 s holds it on one sentence. The
 * highlighted sentence is read from ttsSpokenText while it is visible.
 */
package com.ixviZa.clean.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.navigation2.AppSettings
import app.tts.VoiceCatalog
import com.ixviZa.R
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServices

/** Reading a two-page PDF aloud from the reader's player bar, started as the system starts it (VIEW of the file). */
@RunWith(RobolectricTestRunner::class)
class ReadAloudTest {
    /**
     * Services start once before the class and stop after it.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServices() {
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServices() = LocalServices.stop()
    }

    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Page 1 has two lines, the second with a web address and "e.g." for the text switches to act
     * on; page 2 has one short line.
     */
    private val pages = listOf(listOf("Reading aloud starts here.", "See www.example.com/a for more, e.g. this."), listOf("The second page is short."))
    private val log = ByteArrayOutputStream()
    /**
     * The real stdout is kept so close() can restore it and the copy can still echo to it.
     */
    private val out = System.out
    private lateinit var reader: PdfFragment
    private lateinit var controller: ActivityController<PdfActivity>

    @Before
    fun openTwoPages() {
        // Every byte goes both into log and to the real stdout; autoflush is on, so logged lines
        // are visible without waiting.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
        val file = File(folder.root, "two.pdf")
        PDDocument().use { document ->
            for (lines in pages) {
                val page = PDPage().also { document.addPage(it) }
                PDPageContentStream(document, page).use {
                    // A leading of 24 makes each newLine() move down 24 points, putting every
                    // entry on its own line.
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.setLeading(24f); it.newLineAtOffset(72f, 700f)
                    lines.forEach { line -> it.showText(line); it.newLine() }
                    it.endText()
                }
            }
            document.save(file)
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
        controller = Robolectric.buildActivity(PdfActivity::class.java, intent).setup()
        waitFor { (readerOf(controller.get())?.documentView?.pageCount ?: 0) == 2 }
        reader = readerOf(controller.get())!!
    }

    @After
    fun close() {
        // VoiceCatalog is static, so the voice chosen in one test is reset to 0 for the next.
        VoiceCatalog.locales.forEach { it.selectedVoice = 0 }
        controller.pause().stop().destroy()
        System.setOut(out)
        DataBase.instance?.close()
        DataBase.instance = null
    }

    private fun readerOf(activity: PdfActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.pdfNavHost)?.childFragmentManager?.primaryNavigationFragment as? PdfFragment

    /** Runs the main looper (and its clock) while the background work goes on, until the condition holds. */
    private fun waitFor(step: Long = 50, condition: () -> Boolean) {
        // A 40 s wall-clock deadline; each turn advances the looper clock by step ms and sleeps 20
        // ms so background threads run, letting looper time run ahead of real time.
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(20)
        }
    }

    private fun tap(view: View) {
        // Puts the last click a second in the past, so taps in quick succession are not rejected.
        AppSettings.lastClickTime = SystemClock.elapsedRealtime() - 1000
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every source the device's player plays lasts this long. */
    private fun sentencesLast(ms: Int) = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(ms, 0) }

    /**
     * One logged line per speech request, so the count is the number of requests made.
     */
    private fun requests() = log.toString().lines().filter { "/api/tts" in it }
    private val binding get() = reader.binding!!
    /**
     * Null while the spoken-text view is hidden, for example when the bar is minimised.
     */
    private val highlighted get() = binding.ttsSpokenText.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    /**
     * Depth-first search for the first TextView whose text matches exactly.
     */
    private fun find(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    /** Taps a sheet's choice by its text (a voice's row, a speed). */
    private fun choose(root: View, text: String) = find(root, text)!!.let { tap(if (it.isClickable) it else it.parent as View) }

    @Test
    fun speakReadsPageOneHighlightedSentenceBySentenceThenPageTwoAndAgainFromTheCache() {
        // Sentences end quickly, so the whole document plays through inside one wait.
        sentencesLast(400)
        tap(binding.pdfSpeakButton)
        assertEquals(View.VISIBLE, binding.ttsLayout.visibility)
        val spoken = ArrayList<String>()
        waitFor {
            // Records each highlight once, in the order it appeared, until speaking stops.
            highlighted?.let { if (spoken.lastOrNull() != it) spoken += it }
            reader.readerState().speaking.value == false
        }
        // The second sentence appears with the address removed and "e.g." expanded.
        val sentences = listOf("Reading aloud starts here.", "See for more, for example this.", "The second page is short.")
        assertEquals(sentences, spoken)
        assertEquals("2 / 2", binding.pageNumber.text.toString())
        // Three sentences make three requests.
        assertEquals(3, requests().size)
        // Playing again makes no new requests, so the earlier audio is reused.
        tap(binding.ttsPlayPause)
        waitFor { reader.readerState().speaking.value == false }
        assertEquals(3, requests().size)
    }

    @Test
    fun pauseResumeSkipTheLocatorAndMinimise() {
        // Long enough that the first sentence is still playing through every tap below.
        sentencesLast(20_000)
        tap(binding.pdfSpeakButton)
        waitFor { highlighted != null }
        assertEquals("Reading aloud starts here.", highlighted)
        tap(binding.ttsPlayPause)
        // The button shows the action it will take next.
        assertEquals("Play", binding.ttsPlayPause.text.toString())
        tap(binding.ttsPlayPause)
        assertEquals("Pause", binding.ttsPlayPause.text.toString())
        tap(binding.ttsForward)
        waitFor { highlighted == "See for more, for example this." }
        tap(binding.ttsRewind)
        waitFor { highlighted == "Reading aloud starts here." }
        // Another page is shown: the locator leads back to the page being read.
        reader.documentView!!.goToPage(1)
        // While page 1 is read and page 2 is shown, the locator points up to page 1.
        assertEquals("↑ Page 1", binding.ttsLocatorUp.text.toString())
        tap(binding.ttsLocatorUp)
        assertEquals("1 / 2", binding.pageNumber.text.toString())
        assertEquals(View.GONE, binding.ttsLocatorUp.visibility)
        // Minimising hides the options and the spoken text; a second tap brings the text back.
        tap(binding.ttsMinimize)
        assertEquals(View.GONE, binding.ttsOptions.visibility)
        assertEquals(null, highlighted)
        tap(binding.ttsMinimize)
        assertEquals("Reading aloud starts here.", highlighted)
    }

    @Test
    fun anotherVoiceAndSpeedFromTheirSheets() {
        sentencesLast(20_000)
        tap(binding.pdfSpeakButton)
        waitFor { highlighted != null }
        tap(binding.ttsVoice)
        // The sheet is titled with the language of the text.
        assertEquals("Voices in en", reader.voiceDialog!!.findViewById<TextView>(R.id.voiceListTitle)!!.text.toString())
        choose(reader.voiceDialog!!.findViewById(R.id.voiceList)!!, "Ryan")
        // Picking a voice closes its sheet.
        assertEquals(null, reader.voiceDialog)
        tap(binding.ttsSpeed)
        choose(reader.speedDialog!!.findViewById(R.id.speedList)!!, "1.5x")
        assertEquals("1.5x", binding.ttsSpeed.text.toString())
        assertEquals(1.5f, reader.readerState().playbackSpeed)
        // The sentence being read is asked for again, in the voice chosen.
        waitFor { requests().any { "voice=en-gb+m3 text=\"Reading aloud starts here.\"" in it } }
        // The first request used the default voice.
        assertTrue(requests()[0], "voice=en+f3 text=\"Reading aloud starts here.\"" in requests()[0])
    }

    @Test
    fun aLanguageFromTheTranslationSheetIsReadTranslatedInItsVoice() {
        sentencesLast(20_000)
        tap(binding.pdfToolsButton)
        // Picks by visible text anywhere in the dialog's view tree.
        choose(reader.toolsDialog!!.window!!.decorView, "Translate the page")
        choose(reader.translationDialog!!.window!!.decorView, "French")
        tap(binding.pdfSpeakButton)
        // The shown sentence carries the language tag; the log shows a translation request with
        // tl=fr before speech in a French voice.
        waitFor { highlighted == "[fr] Reading aloud starts here." }
        assertTrue(log.toString().contains("tl=fr text=\"Reading aloud starts here.\""))
        assertTrue(requests()[0], "voice=fr" in requests()[0] && "text=\"[fr] Reading aloud starts here.\"" in requests()[0])
    }

    @Test
    fun withTheServiceStoppedTheCodesMessageShows() {
        // The service's host is still this machine's, where nothing answers now.
        val host = LocalServices.start()
        LocalServices.stop()
        // Points app.service.host at the stopped address.
        System.setProperty("app.service.host", host)
        try {
            tap(binding.pdfSpeakButton)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
            // After the failure the player is back to Play and no message is left in the reader
            // state.
            assertEquals("Play", binding.ttsPlayPause.text.toString())
            assertEquals(null, reader.readerState().message.value)
        } finally {
            // Restarted so later tests and the class teardown find the services running.
            LocalServices.start()
        }
    }

    @Test
    fun theMenusTextSwitchesChangeTheTextSent() {
        sentencesLast(20_000)
        tap(binding.pdfSpeakButton)
        waitFor { requests().any { "See for more, for example this." in it } }
        tap(binding.pdfMenuButton)
        val menu = reader.menuDialog!!
        // Turning both switches off makes the sentence be sent again as written.
        menu.findViewById<SwitchCompat>(R.id.removeUrlSwitch)!!.isChecked = false
        menu.findViewById<SwitchCompat>(R.id.expandAbbrSwitch)!!.isChecked = false
        menu.dismiss()
        waitFor { requests().any { "See www.example.com/a for more, e.g. this." in it } }
    }
}
