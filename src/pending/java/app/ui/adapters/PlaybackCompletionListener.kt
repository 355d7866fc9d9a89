/*
 * Handles media-player completion for one of three targets chosen by caseId; the target is cast to
 * the type its case expects, so a mismatched pair throws ClassCastException.
 */
package app.ui.adapters

import android.media.MediaPlayer
import app.ocr.ResponseStore
import com.inmobi.media.fn
import com.ixviZa.activity.document.presentation.DocumentActivity

class PlaybackCompletionListener(private val target: Any, private val caseId: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
      when (caseId) {
        0 -> {
          val comp = target as ImageCropper
          comp.stopPlayback()
          val r = comp.handler
          if (r != null) {
            r.listener.onCompleted()
          }
        }
        1 -> {
          val acti = target as DocumentActivity
          // Resumes at once when the response store is ready, otherwise asks the activity to
          // resume later, passing 500.
          if (ResponseStore.isReady()) {
            acti.resumeOnComplete()
          } else {
            acti.scheduleResume(500)
          }
        }
        else -> fn.a(target as fn, mediaPlayer)
      }
    }
}
