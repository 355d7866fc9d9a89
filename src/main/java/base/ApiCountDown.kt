package base

import android.os.CountDownTimer

/** Counts down the time the speech service may take to answer; [onTimeUp] runs when it has run out. */
class ApiCountDown(millis: Long, private val onTimeUp: () -> Unit) : CountDownTimer(millis, 1000) {
    /**
     * Ticks every second but ignores them; only the end matters.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() = onTimeUp()
}
