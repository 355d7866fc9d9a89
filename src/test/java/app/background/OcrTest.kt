/*
 * Robolectric tests that drive the reader's TtsUseCase view model, taken from a MainActivity,
 * through pages that exist only as pictures. Each test draws text onto a bitmap with printed and
 * hands it, with any page text, to the view model through open. It then reads or loads the page
 * and checks the sentences heard, their language, their word boxes and which service requests
 * appear in the captured standard output. LocalServices runs for the whole class, and a test that
 * stops it starts it again in finally. Blocking work goes through onIo while waitFor keeps turning
 * the main looper.
 */
package app.background

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.audio.player.BoundingBoxHolder
import app.audio.player.ScriptDetectionJob
import app.db.entity.AllFileEntity
import app.document.speak.TextListCallback
import app.ocr.ImageSource
import app.ocr.OcrResultHandler
import app.ocr.ScriptText
import app.ocr.TextRecognizerHolder
import app.ocr.UnknownScriptText
import com.google.mlkit.vision.common.InputImage
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.LocalServices

/** Reading scanned pages and images aloud: recognition, the language's voice, and the word boxes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServices() {
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServices() = LocalServices.stop()
    }

    /**
     * Everything printed to System.out during a test also lands here, so requests() and the
     * "/api/extract-text" checks can search it afterwards.
     */
    private val log = ByteArrayOutputStream()
    private val out = System.out
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own activity,
     * created, started and resumed by setup().
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    private lateinit var tts: TtsUseCase

    @Before
    fun open() {
        // MediaInfo(600, 0) gives every media source a 600 ms duration and no preparation delay,
        // so a clip ends after 600 ms of looper time, which waitFor advances.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600, 0) }
        // Each byte goes to log and still to the real stdout; the true argument flushes on each
        // println.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
        // The provider is scoped to the activity, so this is the same view model instance the
        // activity's own screens get from it.
        tts = ViewModelProvider(activity.get())[TtsUseCase::class.java]
    }

    @After
    fun close() {
        activity.pause().stop().destroy()
        System.setOut(out)
        // The database singleton is closed and left null for the next test.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    private fun waitFor(seconds: Int = 60, condition: () -> Boolean) {
        // The deadline is in real time: with the default 60 s, end is now plus 60000 ms, and check
        // throws IllegalStateException("timed out") once it passes with the condition still false.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the main looper's clock 50 ms and runs what is due, then sleeps 20
            // ms so background threads progress; looper time therefore runs faster than the wall
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Runs the work off the main thread while the main looper turns (ML Kit's tasks complete on it). */
    private fun <T> onIo(block: suspend () -> T): T {
        // The block runs on the IO dispatcher while this thread polls isCompleted through waitFor
        // instead of blocking on the result.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor { result.isCompleted }
        // getCompleted is called only after isCompleted is true; if the block threw, it rethrows
        // that exception here and the test fails with it.
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return result.getCompleted()
    }

    /** Black printed lines on a white page, 96 px high, from (100, 200) down; each line's box is kept. */
    private fun printed(vararg lines: String, boxes: MutableList<Rect> = ArrayList()): Bitmap {
        // At 2400 by 1000 px and a 160 px line pitch, the one or two lines the tests print fit
        // with room to spare.
        val bitmap = Bitmap.createBitmap(2400, 1000, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 96f }
        lines.forEachIndexed { i, line ->
            val y = 200f + i * 160
            canvas.drawText(line, 100f, y, paint)
            // The box spans 96 px above the baseline and 30 below it for descenders; for the
            // second line (i = 1) the baseline is 360, so the box runs from y 264 to 390.
            boxes += Rect(100, (y - 96).toInt(), 100 + paint.measureText(line).toInt(), (y + 30).toInt())
        }
        return bitmap
    }

    /**
     * A one-page document: whatever page index the view model asks for, pageText and pageImage
     * return the same text and bitmap.
     */
    private fun open(path: String, page: Bitmap, text: String = "") {
        tts.filePath = path
        // The file row is inserted on the IO dispatcher, and its new row id, narrowed to Int,
        // becomes pdfId.
        tts.pdfId = onIo { tts.getFileIDAgainstFilePathUseCase.allFilesRepository.insert(AllFileEntity(0, path)).toInt() }
        tts.pageCount = 1
        tts.pageText = { text }
        tts.pageImage = { page }
    }

    /** Reads page 0 aloud; each sentence heard, with the word boxes shown while it is. */
    private fun readAloud(): List<Pair<String, List<Rect>>> {
        val heard = ArrayList<Pair<String, List<Rect>>>()
        // ArrayList copies BoundingBoxHolder.boxes as they stand when the sentence is emitted, so
        // the record does not follow later changes to that list; null emissions are skipped.
        tts.spokenText.observeForever { if (it != null) heard += it to ArrayList(BoundingBoxHolder.boxes) }
        tts.speak(0)
        // A null speaking value does not end the wait, since null == false is false; only an
        // explicit false does.
        waitFor { tts.speaking.value == false }
        return heard
    }

    /**
     * Each captured output line that mentions "/api/tts" counts as one speech request, in the
     * order printed.
     */
    private fun requests() = log.toString().lines().filter { "/api/tts" in it }

    @Test
    fun aScannedPdfPageIsReadFromItsPictureWithTheServiceWordBoxes() {
        val lines = ArrayList<Rect>()
        val scan = printed("This page was scanned.", "It is read aloud.", boxes = lines)
        // PNG is lossless, so the quality argument is ignored and the picture keeps its exact
        // pixels.
        val png = ByteArrayOutputStream().also { scan.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val pdf = File(RuntimeEnvironment.getApplication().filesDir, "scan.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(600f, 250f)).also { doc.addPage(it) }
            // The image fills the 600 by 250 pt page, so rendering at scale 4 below gives back a
            // 2400 by 1000 picture in which the boxes recorded by printed still fit.
            PDPageContentStream(doc, page).use { it.drawImage(PDImageXObject.createFromByteArray(doc, png, "scan"), 0f, 0f, 600f, 250f) }
            doc.save(pdf)
        }
        // The page has no text, only its picture (drawn four pixels to a point, as scanned).
        val (text, picture) = PDDocument.load(pdf).use { doc ->
            val image = PDFRenderer(doc).renderImage(0, 4f)
            // getRGB returns packed ARGB ints row by row, the layout Bitmap.createBitmap(int[],
            // width, height, ARGB_8888) takes.
            val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
            // The page carries only an image, so the stripped text holds no words.
            PDFTextStripper().getText(doc) to Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        }
        open(pdf.path, picture, text)

        val heard = readAloud()
        assertEquals(listOf("This page was scanned.", "It is read aloud."), heard.map { it.first })
        // The page having no words of its own, recognition went through the service's extract-text
        // endpoint.
        assertTrue(log.toString(), "/api/extract-text" in log.toString())
        assertTrue(requests().first(), "voice=en" in requests().first())
        // Each sentence's words are highlighted in their boxes, on its line, left to right.
        heard.forEachIndexed { i, (sentence, boxes) ->
            assertEquals(sentence.split(' ').size, boxes.size)
            boxes.forEach { assertTrue("$it in ${lines[i]}", Rect(lines[i]).apply { inset(-24, -24) }.contains(it)) }
            // Sorting by left edge must leave the list unchanged, so the boxes come in reading
            // order.
            assertEquals(boxes.sortedBy { it.left }, boxes)
        }
    }

    @Test
    fun aSpanishImageIsRecognizedOnTheDeviceAndReadWithASpanishVoice() {
        tts.sharedPrefUtils.putBoolean("HighlightText", false)
        // The path is an image and the page text defaults to empty, so the sentences can only come
        // from recognizing the picture.
        open("/sdcard/Pictures/receta.png", printed("El perro come en la casa.", "Ella lee un libro con su madre."))
        val heard = readAloud()
        assertEquals(listOf("El perro come en la casa.", "Ella lee un libro con su madre."), heard.map { it.first })
        assertEquals(listOf("es", "es"), tts.textContents.map { it.languageCode })
        assertTrue(requests().first(), "voice=es" in requests().first())
        // No extract-text request was printed, so this recognition happened on the device.
        assertTrue("/api/extract-text" !in log.toString())
    }

    @Test
    fun withTheServiceDownAnEnglishImageIsRecognizedOnTheDevice() {
        // Stopped for this test only; the finally starts it again so later tests and stopServices
        // find it running.
        LocalServices.stop()
        try {
            open("/sdcard/Pictures/note.png", printed("The cat sat on the mat."))
            // The page is loaded rather than spoken, so the wait is on currentItems, not on
            // speaking.
            tts.loadPage(0)
            waitFor { tts.currentItems.isNotEmpty() }
            assertEquals("The cat sat on the mat.", tts.currentItems.single().text)
            assertEquals("en", tts.currentItems.single().languageCode)
        } finally {
            LocalServices.start()
        }
    }

    @Test
    fun anImageWithNoTextEndsWithTheMessage() {
        // printed() with no lines gives a plain white 2400 by 1000 page.
        open("/sdcard/Pictures/white.png", printed())
        // Nothing is heard, and the view model posts the no-text message instead.
        assertEquals(emptyList<Pair<String, List<Rect>>>(), readAloud())
        assertEquals(R.string.no_text_was_found_on_this_page, tts.message.value)
    }

    @Test
    fun aPageTextsLanguageChoosesTheRecognitionScript() {
        val language = tts.extractTextBoundingBoxUseCase.resultLanguageUseCase
        // Blank text ("  ") and Spanish both map to LATIN; each other sample maps to the script of
        // its writing system.
        val scripts = mapOf(
            "  " to ImageSource.LATIN, "El perro come en la casa." to ImageSource.LATIN, "यह एक किताब है" to ImageSource.DEVANAGARI,
            "これは本です" to ImageSource.JAPANESE, "이것은 책입니다" to ImageSource.KOREAN, "这是一本书" to ImageSource.CHINESE,
        )
        // The cast is part of the check: a result that is not ScriptText throws ClassCastException
        // and fails the test.
        for ((text, script) in scripts) assertEquals(text, script, (onIo { ScriptDetectionJob(language, text).run() } as ScriptText).script)
        // No model for the language, or no language told ("und"): the text itself is read.
        for (text in listOf("Это книга и она тут", "1234 5678", "Zxq vwp")) {
            // For these the job returns UnknownScriptText holding the input unchanged.
            assertEquals(text, (onIo { ScriptDetectionJob(language, text).run() } as UnknownScriptText).text)
        }
    }

    @Test
    fun aRecognizedPageKeepsItsBlocksForTapping() {
        // A fresh holder, driven directly without the view model.
        val holder = TextRecognizerHolder()
        val line = ArrayList<Rect>()
        val image = printed("Tap this line.", boxes = line)
        val texts = ArrayList<String>()
        // Page 0's selection is set to 1 first, so the 0 checked later shows the handler reset it.
        holder.selections[0] = 1
        holder.latinRecognizer.process(InputImage.fromBitmap(image, 0))
            .addOnSuccessListener { OcrResultHandler(holder, 0, image, TextListCallback { texts += it }).invoke(it) }
        waitFor { texts.isNotEmpty() }
        assertEquals(listOf("Tap this line."), texts)
        // The handler keeps one block for page 0, whose bounds lie within the printed line widened
        // by 24 px.
        val bounds = holder.pageBlocks[0]!!.single().bounds!!
        assertTrue("$bounds in $line", Rect(line[0]).apply { inset(-24, -24) }.contains(bounds))
        assertEquals(0, holder.selections[0])
        holder.selectBlock(0, 1)
        // Selecting block 2 after block 1 leaves the selection at 1, as the next assertion
        // requires.
        holder.selectBlock(0, 2)
        assertEquals(1, holder.selections[0])
    }
}
