package base

import android.media.MediaPlayer
import com.ixviZa.activity.document.presentation.DocumentActivity

/** The document screen's player is ready (kind 0): playback starts. */
class PreparedListener(private val activity: DocumentActivity, private val kind: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        // Only kind 0 starts playback here; any other kind leaves the prepared player idle.
        if (kind == 0) activity.startPlayback(true)
    }
}
