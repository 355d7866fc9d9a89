/*
 * Checks that MainActivity, built under Robolectric, gets its view models from Hilt's default
 * factories backed by MyApplication's AppComponent. It also checks that those view models and the
 * service clients reach the same backing objects the component hands out. One test builds every
 * class named in UseCaseProvider's view-model map through the activity's ViewModelProvider. The
 * other starts LocalServices, makes two synchronous calls and stops the services in a finally
 * block.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.background.SelectionViewModel
import app.db.entity.BookmarkPageEntry
import app.pdf2.FileListViewModel
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.ixviZa.clean.domain.entities.chatV4.registerUser.RegisterUserRequest
import com.ixviZa.retrofit.tts.PdfTextModel
import stubs.server.LocalServices

/** MainActivity's view models come from MyApplication's component through Hilt's own factories. */
@RunWith(RobolectricTestRunner::class)
class HiltWiringTest {

    @After
    fun closeDatabase() {
        DataBase.instance?.close()
        DataBase.instance = null
    }

    @Test
    fun mainActivityBuildsEveryViewModelOverTheAppDatabase() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (RuntimeEnvironment.getApplication() as com.ixviZa.MyApplication).generatedComponent() as AppComponent
        // The entry point Hilt uses for the activity's view-model factories must be an
        // ActivityComponent of this component chain.
        assertTrue(EntryPoints.get(activity, DefaultViewModelFactories.ActivityEntryPoint::class.java) is ActivityComponent)
        val provider = ViewModelProvider(activity)
        val viewModel = provider[FileListViewModel::class.java]
        // A second request returns the same instance, because the provider keeps view models in
        // the activity's ViewModelStore.
        assertSame(viewModel, provider[FileListViewModel::class.java])
        viewModel.insertUser(BookmarkPageEntry(0, "/sdcard/a.pdf", 3))
        assertEquals(listOf(3), component.pdfBookmarkRepositoryProvider.get().loadBookmarkPages("/sdcard/a.pdf"))
        // The view model's bookmark landed in the component's database, and that database is the
        // very object held in DataBase.instance.
        assertSame(DataBase.instance, component.dataBaseProvider.get())
        // Every key of the activity's factory names the class its provider builds.
        val names = UseCaseProvider(component, androidx.lifecycle.SavedStateHandle()).getHiltViewModelMap().keys
        // 23 is the number of entries in the map; adding or removing a view model there changes
        // it.
        assertEquals(23, names.size)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            assertEquals(name, provider[Class.forName(name) as Class<ViewModel>]::class.java.name)
        }
        // Identity check: the repository reached through SelectionViewModel's use case is the same
        // object the component's provider returns.
        assertSame(component.chatFileRepositoryProvider.get(), provider[SelectionViewModel::class.java].extractionContext.saveChatFileUseCase.chatFileRepository)
    }

    @Test
    fun theServiceClientsReachTheServicesThroughTheHostSetting() {
        LocalServices.start()
        try {
            val component = (RuntimeEnvironment.getApplication() as com.ixviZa.MyApplication).generatedComponent() as AppComponent
            // execute() runs the call on this thread, and the !! chain fails the test with a
            // NullPointerException if the body, data or token is missing.
            val registered = component.registerUserApiProvider.get().registerUser(RegisterUserRequest(false, false, "user-1", null, null)).execute()
            assertTrue(registered.body()!!.data!!.access_token!!.isNotEmpty())
            val speech = component.ttsApiProvider.get().sendText(PdfTextModel("Hello.", api_key = "k", packagename = "p", time_zone = "UTC")).execute()
            assertTrue(speech.body()!!.data.path.endsWith(".wav"))
        } finally {
            LocalServices.stop()
        }
    }
}
