/*
 * Stand-in for the office document engine's screen callback (viewer.ViewerCallback), part of a
 * renderer that can't be had here. Once core.ViewerCore has read a file (Apache POI), it shows the
 * text in the host's plain scrolling view, pages one after another.
 */
package viewer

import core.ViewerCore

class ViewerCallback(private val host: PdfViewer) {
    internal fun onDocumentLoaded(core: ViewerCore) {
        val pages = core.document
        host.showText(pages?.joinToString("\n\n") ?: "This file could not be read.")
    }
}
