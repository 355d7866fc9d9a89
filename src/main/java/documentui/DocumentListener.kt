package documentui

import android.media.MediaPlayer
import android.util.Log
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity

/**
 * The document screen's player: kind 0 is told a text has been spoken (reading goes on to the
 * next one), kind 1 that the player failed (reading stops with a message).
 */
class DocumentListener(private val activity: DocumentActivity, private val kind: Int) :
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // One class serves both listeners; an instance of the error kind ignores completion.
        if (kind != 0) return
        activity.isSpeakingActive = false
        activity.isSpeaking = false
        // Both flags are cleared before moving on, so the next page starts from not speaking.
        activity.readNextPage()
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // is called next.
        if (kind != 1) return false
        Log.e("DocumentListener", "player error $what/$extra")
        activity.showMessage(activity.getString(R.string.network_error), false)
        activity.closeSpeakDialog()
        // Returning true marks it handled, so no completion follows and reading does not go on.
        return true
    }
}
