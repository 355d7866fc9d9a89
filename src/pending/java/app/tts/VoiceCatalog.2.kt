package app.tts

import B2.x_2
import Rf.F_2
import Rf.z_2
import Yf.d_2
import android.content.Context
import app.navigation2.AppSettings

// The rest of VoiceCatalog (src/main/java/app/tts/VoiceCatalog.kt): the voice-list prefetch. It
// returns to the object when its PrefetchCoroutine/SyncCoroutine and the voice-list API they call
// (net_di.md A.7) are in.

    /**
     * Hands the caller's Context to a new PrefetchCoroutine and schedules it on
     * AppSettings.mainScope. That object keeps the reference for as long as it lives, so passing
     * an application Context avoids tying a short-lived screen to the background work. The
     * coroutine context passed in is d_2.c combined with AppSettings.fragmentLoadScope, which
     * differs from the one used by prefetchAll.
     */
    @JvmStatic
    fun prefetch(context: Context) {
        // Starts a coroutine on the shared app scope.
        F_2.v(
            AppSettings.mainScope,
            d_2.c + AppSettings.fragmentLoadScope,
            PrefetchCoroutine(context, null),
            2
        )
    }

    /**
     * Schedules a SyncCoroutine on the same AppSettings.mainScope as prefetch. It takes no
     * Context, so it can be called where none is at hand.
     */
    @JvmStatic
    fun prefetchAll() {
        // This coroutine context is built here from x_2 rather than taken from
        // AppSettings.fragmentLoadScope. Work started by this method therefore does not run under
        // the same context as the work started by prefetch.
        val context = x_2(z_2.a, 10)
        // Starts a coroutine on the shared app scope.
        F_2.v(
            AppSettings.mainScope,
            context,
            SyncCoroutine(2, null),
            2
        )
    }
