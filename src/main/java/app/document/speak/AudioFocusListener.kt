/*
 * Handles audio focus changes according to the type fixed at construction. Type 0 hides and stops
 * the activity's reading-page indicator and shows the start icon if the speak dialog is open;
 * other types pass the change to Q1_2.a.
 */
package app.document.speak

import android.media.AudioManager
import analytics.AnalyticsLogger
import app.navigation2.AppSettings.setVisible
import com.inmobi.media.Q1_2
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity

class AudioFocusListener(val target: Any, val type: Int) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        when (type) {
            0 -> {
                // Type 0 ignores focusChange, so every focus change, gain or loss, runs this
                // branch.
                val activity = target as DocumentActivity
                AnalyticsLogger.logEvent(activity, "audio_detect")
                activity.binding.currentReadPage.setVisible(false)
                activity.binding.currentReadPage.clearAnimation()
                val dialog = activity.speakDialog
                if (dialog != null && dialog.isShowing) {
                    activity.setPlayPauseIcon(R.drawable.speak_start_anim)
                }
            }
            else -> {
                Q1_2.a(target as Q1_2, focusChange)
            }
        }
    }
}
