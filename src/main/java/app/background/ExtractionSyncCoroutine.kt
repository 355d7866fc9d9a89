/*
 * Routes a batch of extracted text items into the shared TtsUseCase state by page position. Every
 * batch is added to the queue. A batch for the page after currentPosition fills nextItems, one for
 * the page before fills previousItems, and one for the current page rebuilds currentText and
 * notifies the PDF screen on the Main dispatcher.
 */
package app.background

import app.data.entity.TextContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExtractionSyncCoroutine(
    private val owner: TtsUseCase,
    private val items: List<TextContent>,
    private val position: Int,
) {
    suspend fun run() {
        owner.queue.addAll(items)
        if (position == owner.currentPosition + 1) {
            owner.nextItems.clear()
            owner.nextItems.addAll(items)
            // With currentPosition 4 this reloads page 3; at currentPosition 0 it reloads page 0
            // instead.
            val pos = owner.currentPosition - 1
            if (pos >= 0) {
                owner.loadPage(pos)
            } else {
                owner.loadPage(owner.currentPosition)
            }
            return
        }
        if (position == owner.currentPosition - 1) {
            owner.previousItems.clear()
            owner.previousItems.addAll(items)
            owner.loadPage(owner.currentPosition)
            return
        }
        if (position == owner.currentPosition) {
            owner.currentItems.clear()
            owner.currentItems.addAll(items)
            // Each item's text is appended after a space, so the rebuilt text starts with a space.
            owner.currentText = ""
            for (item in owner.currentItems) {
                owner.currentText += " ${item.text}"
            }
            if (!owner.needsFreshExtraction()) {
                withContext(Dispatchers.Main) { owner.refreshPreload() }
            }
            if (!owner.isExtractionReady()) {
                withContext(Dispatchers.Main) { owner.resetExtraction() }
            }
            withContext(Dispatchers.Main) { TextExtractionNotifier(owner, items).run() }
        }
    }
}
