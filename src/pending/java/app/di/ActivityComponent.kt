package app.di

import androidx.appcompat.app.AppCompatActivity
import app.domain.common.Context2
import app.domain.common.FileNameUpdater
import app.text.TextComponent
import collections.MapPreconditions
import content.ContentGuard
import content.ContentObserver
import dispatch.MainDispatcherHolder
import entrypoints.ActivityStarter
import entrypoints.ChatHistoryProvider
import entrypoints.ServiceLocator
import entrypoints.ViewModelFactoryProvider
import hooks.ComponentHook
import maps.ImmutableMapBuilder
import speech.DocumentSpeechHandler
import store.ViewModelStoreHolder
import theme.ThemeObserver
import theme.ThemeSetter
import ui.UiHost

/**
 * Activity-scoped node of the component graph. It holds the app-wide component, the view-model
 * component and the host activity, and builds factories from them. The text component is taken as
 * a constructor argument but is not stored.
 */
class ActivityComponent(
    val singletonComponent: AppComponent,
    val viewModelComponent: ViewModelComponent,
    textComponent: TextComponent,
    val activity: AppCompatActivity
) : ViewModelFactoryProvider, ChatHistoryProvider, ServiceLocator, ActivityStarter,
    DocumentSpeechHandler, UiHost, ThemeSetter, ThemeObserver, ViewModelStoreHolder,
    ContentGuard, ContentObserver, ComponentHook {

    val activityComponent: ActivityComponent = this

    fun createViewModelFactory(): FileNameUpdater {
        // The builder below is created with an expected size of 23, and that size is checked here
        // before use. Exactly 23 keys are put, so the number, the check and the put list must
        // change together.
        MapPreconditions.checkNonNegative(23, "expectedSize")
        return FileNameUpdater(
            MainDispatcherHolder(
                ImmutableMapBuilder(23).apply {
                    // Each key maps to true. The map is built once per call and is immutable, so
                    // later puts are not possible.
                    put("ub.k", true)
                    put("ub.l", true)
                    put("ub.y", true)
                    put("ub.K", true)
                    put("ub.o0", true)
                    put("ub.w0", true)
                    put("ub.x0", true)
                    put("ub.F0", true)
                    put("ga.b", true)
                    put("ub.G0", true)
                    put("ub.P0", true)
                    put("ub.R0", true)
                    put("ub.b1", true)
                    put("ub.l1", true)
                    put("ub.m1", true)
                    put("ub.O1", true)
                    put("ub.U1", true)
                    put("ub.V1", true)
                    put("ub.W1", true)
                    put("ub.Y1", true)
                    put("ub.o2", true)
                    put("ub.p2", true)
                    put("wb.i", true)
                }.build(),
                1
            ), Context2(
                12,
                singletonComponent,
                viewModelComponent
            )
        )
    }

    /**
     * Creates a fresh Context2 from the host activity on every call. Nothing is cached.
     */
    fun createActivityFactory(): Context2 {
        return Context2(
            activity,
            23
        )
    }
}
