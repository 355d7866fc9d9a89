package reader

import com.ixviZa.activity.document.presentation.DocumentActivity

/** Runs when the speech of the text to read has not come within its time: the loading dialog shows. */
class HideTask(private val activity: DocumentActivity) : Runnable {
    override fun run() {
        // Shows nothing once playback has begun, because PlaybackTask clears isLoadingAd.
        if (activity.isActivityAlive() && activity.isLoadingAd) activity.showProcessingDialog()
    }
}
