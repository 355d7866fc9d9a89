/*
 * Robolectric tests of the reader's TtsUseCase reading a two-page document aloud: sentence order
 * across pages, play, pause and skip, voice and speed changes, cached audio, a stopped service,
 * the text-cleaning settings, and when audio is queued again. openDocument inserts a file row and
 * gives the view model the pages list as its page text; each test then speaks and waits until
 * speaking turns false. Results are the sentences emitted on spokenText and the "/api/tts" lines
 * captured from standard output. After each test every VoiceCatalog locale goes back to voice 0
 * and the database singleton is closed and cleared.
 */
package app.background

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.db.entity.AllFileEntity
import app.pdf.actions.PdfActions
import app.tts.VoiceCatalog
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.LocalServices

/** Reading a PDF aloud through the reader's view model, against the replacement speech service. */
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServices() {
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServices() = LocalServices.stop()
    }

    /**
     * Page 0 splits into two sentences and page 1 into one, so reading from page 0 gives three
     * sentences in all.
     */
    private val pages = listOf("Reading aloud starts here. It goes on in order.", "The second page is short.")
    private val log = ByteArrayOutputStream()
    private val out = System.out
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    private lateinit var tts: TtsUseCase

    @Before
    fun openDocument() = runBlocking {
        // The host's player: every source prepares at once and plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600, 0) }
        // Output is copied into log and still reaches the real stdout; requests() reads the speech
        // requests from it.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
        tts = ViewModelProvider(activity.get())[TtsUseCase::class.java]
        // runBlocking lets this suspending insert run on the test thread; the new row id becomes
        // pdfId.
        tts.pdfId = tts.getFileIDAgainstFilePathUseCase.allFilesRepository.insert(AllFileEntity(0, "/sdcard/two.pdf")).toInt()
        tts.pageCount = pages.size
        tts.pageText = { pages[it] }
    }

    @After
    fun close() {
        // VoiceCatalog.locales is static state that outlives the activity, and selectVoice in a
        // test changes it, so every locale's choice is put back to 0 before the next test.
        VoiceCatalog.locales.forEach { it.selectedVoice = 0 }
        activity.pause().stop().destroy()
        System.setOut(out)
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /** Runs the main looper (and its clock) while the background work goes on, until the condition holds. */
    private fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
        // A 30 s real-time deadline by default.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun requests() = log.toString().lines().filter { "/api/tts" in it }

    private fun readAll(page: Int): List<String> {
        val spoken = ArrayList<String>()
        // Each call adds its own observer and list, so the sentences of an earlier call do not mix
        // into this one.
        tts.spokenText.observeForever { if (it != null) spoken += it }
        tts.speak(page)
        waitFor { tts.speaking.value == false }
        return spoken
    }

    @Test
    fun speakReadsEachSentenceInOrderThenTheNextPage() {
        // The reader hears when the sentences of each page it reads are ready.
        val ready = ArrayList<Int>()
        // The stub records currentPosition each time onTextExtracted fires, so [0, 1] means one
        // notice per page, in page order.
        tts.pdfActions = object : PdfActions {
            override val fragment: Fragment = activity.get().supportFragmentManager.fragments.first()
            override fun onTextExtracted() { ready += tts.currentPosition }
        }
        assertEquals(listOf("Reading aloud starts here.", "It goes on in order.", "The second page is short."), readAll(0))
        // One speech request per sentence.
        assertEquals(3, requests().size)
        assertEquals(listOf(0, 1), ready)
    }

    @Test
    fun pauseResumeAndSkipASentenceEitherWay() {
        val spoken = ArrayList<String>()
        tts.spokenText.observeForever { if (it != null) spoken += it }
        // The first toggle starts page 0; the second, once the first sentence has come, pauses.
        tts.togglePlayPause(0)
        waitFor { spoken.size == 1 }
        tts.togglePlayPause(0)
        // Two seconds of looper time is more than three 600 ms clips, yet nothing new is spoken
        // while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(false, tts.speaking.value)
        assertEquals(1, spoken.size)
        // Resuming, then skipping forward, brings the second sentence; rewind goes back to the
        // first.
        tts.togglePlayPause(0)
        tts.skipForward()
        waitFor { spoken.size == 2 }
        tts.rewind()
        waitFor { spoken.size == 3 }
        assertEquals(listOf("Reading aloud starts here.", "It goes on in order.", "Reading aloud starts here."), spoken)
    }

    @Test
    fun anotherVoiceIsAskedForFromTheNextRequest() {
        tts.speak(1)
        waitFor { requests().isNotEmpty() }
        val english = VoiceCatalog.locales.first { it.code == "en" }
        // The voice index is looked up by resource name, so the test does not depend on where that
        // voice sits in the list.
        tts.selectVoice("en", english.resources.indexOfFirst { it.name == "en-GB-RyanNeural" })
        tts.setSpeed(1.5f)
        waitFor { tts.speaking.value == false }
        // The first request went out before the change and keeps the old voice; the last one
        // carries the newly chosen voice.
        assertTrue(requests().first(), "voice=en+f3" in requests().first())
        assertTrue(requests().last(), "voice=en-gb+m3" in requests().last())
    }

    @Test
    fun aPageReadAgainPlaysFromTheCache() {
        assertEquals(listOf("The second page is short."), readAll(1))
        assertEquals(1, requests().size)
        assertEquals(listOf("The second page is short."), readAll(1))
        // The second reading plays from cache: the request count stays at 1.
        assertEquals(1, requests().size)
    }

    @Test
    fun withTheServiceStoppedReadingEndsWithTheMessage() {
        LocalServices.stop()
        try {
            tts.speak(1)
            waitFor { tts.message.value != null }
            // Reading stops with the generic error message and speaking false.
            assertEquals(R.string.something_wrong, tts.message.value)
            assertEquals(false, tts.speaking.value)
        } finally {
            LocalServices.start()
        }
    }

    @Test
    fun theTextSettingsShapeTheTextSent() {
        tts.pageCount = 1
        // A heading line, a URL, an abbreviation and a page number, on three lines.
        tts.pageText = { "Chapter One\nSee www.example.com/a for more, e.g. this.\n12" }
        // With the defaults the heading and the "12" are dropped, the URL removed and "e.g."
        // expanded.
        assertEquals(listOf("See for more, for example this."), readAll(0))
        val prefs = tts.sharedPrefUtils
        listOf("removeUrl", "expandAbbreviations", "removeHeaderFooter").forEach { prefs.putBoolean(it, false) }
        // With the three settings off, every line stays: the first two join into one sentence, and
        // the "12" stands alone.
        assertEquals(listOf("Chapter One See www.example.com/a for more, e.g. this.", "12"), readAll(0))
        // Index 1 is the first request of the second reading, since the first reading made one.
        assertTrue(requests()[1], "Chapter One See www.example.com/a" in requests()[1])
    }

    @Test
    fun audioIsQueuedAgainOnlyWhenItIsNotStored() = runBlocking {
        val sentence = TextContent(0, tts.pdfId!!, 0, 0, "Hi.", "en", true, true, true, true)
        val item = sentence.copy(textId = tts.textContentRepository.insert(sentence))
        val repository = tts.cachedAudioRepository
        // The voice name the selector picks for this item under "originalLanguage" is the key the
        // cache rows below use.
        val voice = tts.voiceSelector.selectVoice(item, "originalLanguage").name
        // A real 4-byte file, so the first row points to audio that exists.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "a.wav").apply { writeBytes(ByteArray(4)) }
        // Rows that are completed with a present file or still loading are left alone; rows that
        // are completed with a missing file or failed are queued again.
        for ((status, path, queued) in listOf(Triple("DOWNLOAD_COMPLETED", file.path, false), Triple("API_LOADING", "", false),
            Triple("DOWNLOAD_COMPLETED", "/gone.wav", true), Triple("API_FAILED", "", true))) {
            repository.insert(CachedAudio(0, item.textId, "en", voice, path, status, 5, ""))
            tts.audioDownloader.enqueue(listOf(item), "originalLanguage", 0)
            // The status is the assertion message, so a failure names the case.
            assertEquals(status, queued, repository.getCachedAudio(item.textId, "en", voice)!!.status == "ENQUEUED")
        }
        repository.deleteByTextId(item.textId)
        assertNull(repository.getCachedAudio(item.textId, "en", voice))
        // With no row stored, the item is queued and gets an ENQUEUED row.
        tts.audioDownloader.enqueue(listOf(item), "originalLanguage", 0)
        assertEquals("ENQUEUED", repository.getCachedAudio(item.textId, "en", voice)!!.status)
    }
}
