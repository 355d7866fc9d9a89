/*
 * Runs as a coroutine body that restarts the document screen's MediaPlayer. Only after that
 * succeeds does it mark speech as active across the activity and the app-wide flags.
 */
package reader

import android.view.View
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import settings.AppState
import speech.SpeechQueue

/**
 * Plays the prepared speech (from where a pause left it) and shows its text; the free-listening
 * countdown runs while it plays. Nothing plays once the user has stopped reading.
 */
class PlaybackTask(
    private val activity: DocumentActivity,
    private val isFromOnMediaPrepare: Boolean,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.isCancelledByUser || !activity.isActivityAlive()) return
        try {
            // A saved pause position is applied and then cleared, so a later start plays on from
            // where the player is. Example: paused at 4200 ms, this calls seekTo(4200), then
            // savedPosition becomes 0.
            if (activity.savedPosition > 0) activity.mediaPlayer.seekTo(activity.savedPosition)
            activity.savedPosition = 0
            activity.mediaPlayer.start()
        } catch (e: IllegalStateException) {
            // If the player is in a state that rejects seek or start, the task stops before any
            // speaking flag or icon changes.
            return
        }
        activity.isSpeaking = true
        activity.isSpeakingActive = true
        activity.isSpeakRequested = false
        activity.isLoadingAd = false
        AppUtils.isTtsPlaying = true
        AppState.isSpeaking = true
        activity.setPlayPauseIcon(R.drawable.pause)
        activity.setLoaderVisibility(View.GONE)
        activity.showWaitingDialog("", true)
        activity.setSpeakState(2)
        // getOrNull gives null when currentIndex is past the list, which clears the subtitle.
        activity.currentText = SpeechQueue.sentences.getOrNull(SpeechQueue.currentIndex)?.text
        activity.speakDialogBinding?.subtitleText?.text = activity.currentText
        activity.startTimerForPremium()
    }
}
