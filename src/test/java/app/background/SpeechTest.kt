package app.background

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.db.entity.AllFileEntity
import app.di.AppComponent
import com.ixviZa.MyApplication
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

    private val pages = listOf("Reading aloud starts here. It goes on in order.", "The second page is short.")
    private val log = ByteArrayOutputStream()
    private val out = System.out
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    private lateinit var tts: TtsUseCase

    @Before
    fun openDocument() = runBlocking {
        // The host's player: every source prepares at once and plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { log.write(b); out.write(b) }
        }, true))
        tts = ViewModelProvider(activity.get())[TtsUseCase::class.java]
        tts.pdfId = tts.getFileIDAgainstFilePathUseCase.allFilesRepository.insert(AllFileEntity(0, "/sdcard/two.pdf")).toInt()
        tts.pageCount = pages.size
        tts.pageText = { pages[it] }
    }

    @After
    fun close() {
        activity.pause().stop().destroy()
        System.setOut(out)
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /** Runs the main looper (and its clock) while the background work goes on, until the condition holds. */
    private fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun requests() = log.toString().lines().filter { "/api/tts" in it }

    @Test
    fun speakReadsEachSentenceInOrderThenTheNextPage() {
        val spoken = ArrayList<String>()
        tts.spokenText.observeForever { if (it != null) spoken += it }
        tts.speak(0)
        waitFor { spoken.size == 3 && tts.speaking.value == false }
        assertEquals(listOf("Reading aloud starts here.", "It goes on in order.", "The second page is short."), spoken)
        assertEquals(3, requests().size)
    }
}
