package app.startup

import android.os.Looper
import app.navigation2.AppSettings
import app.tts.VoiceCatalog
import com.ixviZa.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import stubs.server.LocalServices

/** Issue 14: the app's start-up work (AppInitializer), started by the launcher. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Before
    fun start() { LocalServices.start() }

    @After
    fun stop() = LocalServices.stop()

    @Test
    fun launcherRunsEveryStartUpStepAndTheVoiceListReachesTheCatalogue() {
        // A fresh process: nothing started yet, and a voice the catalogue knows no country of.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "launched", false)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "initialized", false)
        AppSettings.isRemoteConfigFetched = false
        val voice = VoiceCatalog.locales.flatMap { it.resources }.single { it.name == "zh-CN-liaoning-XiaobeiNeural" }
        // Blank fields let the test see that the voice list filled them in.
        voice.countryCode = ""
        voice.countryName = ""

        val app = RuntimeEnvironment.getApplication()
        // The launcher intent makes MainActivity start as it does from the home screen.
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Waits at most 20 s of real time. Idling the main looper runs results posted by
        // background threads, and the sleep gives those threads time to work.
        val until = System.currentTimeMillis() + 20_000
        while ((voice.countryCode.isEmpty() || ShadowLog.getLogsForTag("IxviZaApplication").none { it.msg == "init Via MainActivity" }) &&
            System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // Every step ran without a failure, and the listener heard the end.
        assertEquals(6, ShadowLog.getLogsForTag("initializeApp").size)
        assertTrue(ShadowLog.getLogsForTag("ExceptionCaught").isEmpty())
        assertTrue(ShadowLog.getLogsForTag("IxviZaApplication").any { it.msg == "init Via MainActivity" })
        assertTrue(AppSettings.isRemoteConfigFetched)
        // The speech service's voice list (espeak-ng speaks Chinese) gave the voice its country and picture.
        assertEquals("CN", voice.countryCode)
        assertEquals("China", voice.countryName)
        assertEquals("https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-liaoning-XiaobeiNeural.jpg", voice.thumbnailUrl)
    }
}
