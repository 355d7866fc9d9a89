package documentui

import com.ixviZa.activity.document.presentation.DocumentActivity

/** Work the document screen posts to its main thread: kind 1 brings the speak dialog up to date. */
class DocumentRunnable(private val activity: DocumentActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Skipped once the screen is gone, since posted work can run after it closes.
        if (kind == 1 && activity.isActivityAlive()) activity.refreshSpeakDialog()
    }
}
