package documentui

import android.os.CountDownTimer
import com.ixviZa.activity.document.presentation.DocumentActivity

/** The sleep timer: when it runs out, reading aloud stops. */
class SleepCountDownTimer(millis: Long, private val activity: DocumentActivity) : CountDownTimer(millis, 1000) {
    /** The time left (ms), as of the last tick. */
    var left = millis

    /**
     * Ticks every 1000 ms, so left can lag by up to a second.
     */
    override fun onTick(millisUntilFinished: Long) {
        left = millisUntilFinished
    }

    override fun onFinish() {
        // Does nothing once the screen is gone.
        if (activity.isActivityAlive()) activity.closeSpeakDialog()
    }
}
