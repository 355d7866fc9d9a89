/*
 * Builds a one-page PDF whose only content is a picture of a printed Spanish sentence. It opens
 * the file through the ACTION_VIEW intent the manifest resolves to PdfActivity, taps the speak
 * button and waits until speaking ends. It then checks the recognized text, the voice sent to the
 * speech service and the word boxes drawn on the page. System.out is copied into a buffer so that
 * requests() can find the logged "/api/tts" calls. LocalServices runs for the whole class, and
 * each test resets the click time and the media player's duration.
 */
package com.ixviZa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.View
import app.navigation2.AppSettings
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
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.LocalServices

/** Scanned PDF pages read aloud from their pictures, started as the system starts the app for the file (VIEW). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrReadAloudTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServices() {
            // The servers must be running before any activity starts asking them.
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServices() = LocalServices.stop()
    }

    @get:Rule
    val dir = TemporaryFolder()
    /**
     * log collects all printed output; out keeps the real stream so close() can put it back.
     */
    private val log = ByteArrayOutputStream()
    private val out = System.out
    private var controller: ActivityController<out Activity>? = null

    @Before
    fun device() {
        ShadowEnvironment.addExternalDir("storage")
        // The clock restarts with each test, so a click time kept from an earlier test could make
        // taps be ignored.
        AppSettings.lastClickTime = 0
        // The media player reports 400 ms for every source, with no preparation delay, so
        // read-aloud audio ends quickly.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
        // Each byte goes both to the buffer and to the console; the true argument flushes on each
        // line.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
    }

    @After
    fun close() {
        // Does nothing when no activity was started; otherwise it runs the activity to destruction
        // before the database is closed.
        controller?.pause()?.stop()?.destroy()
        System.setOut(out)
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /** Black printed lines on a white picture, 96 px high, from (100, 200) down. */
    private fun printed(vararg lines: String): Bitmap {
        // The height grows 160 px for each line: one line gives 2400 x 360 px, which the page
        // below draws on 600 x 90 points, a quarter of the size.
        val bitmap = Bitmap.createBitmap(2400, 200 + 160 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 96f }
        // drawText takes y as the baseline, so the first line's letters rise above y = 200 px,
        // which is 50 points on the page.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 100f, 200f + i * 160, paint) }
        return bitmap
    }

    /**
     * PNG is lossless, so the 100 quality value has no effect on the bytes.
     */
    private fun png(bitmap: Bitmap) = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    private fun <A : Activity> view(activity: Class<A>, file: File, type: String): A {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
        // Checks that the package manager itself picks this activity for the intent, so the test
        // follows the manifest's filter.
        assertEquals(activity.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Keeps the controller so that close() can tear the activity down.
        return Robolectric.buildActivity(activity, intent).setup().also { controller = it }.get()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 60 s of real time. Each pass moves the main looper's clock 50 ms and
        // sleeps 20 ms, so background recognition and network work get time to run.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun tap(view: View) {
        // Lets a second pass first so the app's click debounce accepts the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.performClick())
    }

    private fun requests() = log.toString().lines().filter { "/api/tts" in it }

    @Test
    fun aScannedPdfPageIsReadInItsLanguageWithItsWordsBoxedOnThePage() {
        // A page that is only a picture (2400 x 360 px drawn on 600 x 90 points), as a scanner makes it.
        val pdf = File(dir.root, "scan.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(600f, 90f)).also { doc.addPage(it) }
            val picture = PDImageXObject.createFromByteArray(doc, png(printed("El perro come en la casa.")), "scan")
            PDPageContentStream(doc, page).use { it.drawImage(picture, 0f, 0f, 600f, 90f) }
            doc.save(pdf)
        }
        val activity = view(PdfActivity::class.java, pdf, "application/pdf")
        fun reader() = activity.supportFragmentManager.findFragmentById(R.id.pdfNavHost)?.childFragmentManager?.primaryNavigationFragment as? PdfFragment
        // The reader fragment and its document view come in later; the loop waits for one loaded
        // page.
        waitFor { reader()?.documentView?.pageCount == 1 }
        val reader = reader()!!
        tap(reader.binding!!.pdfSpeakButton)
        var boxes = emptyList<RectF>()
        waitFor {
            // Keeps the last non-empty box list seen while speaking, in case the boxes are gone
            // once it ends.
            reader.documentView!!.getSpokenBoxes(0).takeIf { it.isNotEmpty() }?.let { boxes = it }
            reader.readerState().speaking.value == false
        }
        assertEquals("El perro come en la casa.", reader.readerState().textContents.single().text)
        // single() fails unless exactly one speech request was logged; the request itself is the
        // failure message.
        assertTrue(requests().single(), "voice=es" in requests().single())
        // One box a word, on the line (in points, from 25 in and about 30 to 55 down), left to right.
        assertEquals(6, boxes.size)
        // Each box must lie within 15–600 points across and 15–62 points down, around the line
        // drawn at a quarter scale.
        boxes.forEach { assertTrue("$it", RectF(15f, 15f, 600f, 62f).contains(it)) }
        // The list must already be in left-to-right order.
        assertEquals(boxes.sortedBy { it.left }, boxes)
    }
}
