/*
 * Stand-in for the office document engine's crash handler (core.CrashHandler), part of a renderer
 * that can't be had here. It logs an uncaught exception with the file being viewed and hands it on
 * to the handler that was in place before it.
 */
package core

import android.util.Log

class CrashHandler : Thread.UncaughtExceptionHandler {
    var core: ViewerCore? = null
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        Log.e("CrashHandler", "Uncaught exception while viewing ${core?.path}", error)
        if (previous != null) previous.uncaughtException(thread, error) else error.printStackTrace()
    }
}
