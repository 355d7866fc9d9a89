package documentui

import android.os.CountDownTimer
import com.ixviZa.activity.document.presentation.DocumentActivity

/** The sleep timer: when it runs out, reading aloud stops. */
class SleepCountDownTimer(millis: Long, private val activity: DocumentActivity) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (activity.isActivityAlive()) activity.closeSpeakDialog()
    }
}
