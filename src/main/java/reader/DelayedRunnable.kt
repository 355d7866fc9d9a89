package reader

import com.ixviZa.activity.document.presentation.DocumentActivity

/**
 * Checks the document screen makes later: 0 shows the speak dialog's progress while nothing plays
 * yet, 1 looks again whether the speech of the text to read has come.
 */
class DelayedRunnable(private val activity: DocumentActivity, private val kind: Int) : Runnable {
    override fun run() {
        // The screen may be gone by the time a delayed run fires; then nothing happens.
        if (!activity.isActivityAlive()) return
        // Any kind but 0 takes the second branch.
        if (kind == 0) activity.updatePlaybackPanel() else activity.startSpeakingOnResponse(5)
    }
}
