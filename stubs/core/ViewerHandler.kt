/*
 * Stand-in for the office document engine's message handler (core.ViewerHandler), part of a
 * renderer that can't be had here. It carries the core's "document read" message to the thread of
 * its looper (the main thread), where the core's callback shows the text.
 */
package core

import android.os.Handler
import android.os.Looper
import android.os.Message

class ViewerHandler(private val core: ViewerCore, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == LOADED) core.callback?.onDocumentLoaded(core)
    }

    internal companion object {
        const val LOADED = 1
    }
}
