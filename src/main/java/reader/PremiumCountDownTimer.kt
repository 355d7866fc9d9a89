package reader

import android.os.CountDownTimer
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlin.jvm.internal.Ref

/**
 * The free listening of a user who is not premium: counts the time left down while speech plays,
 * keeping it as "remaining_time" (ms); when it is used up, reading pauses and ends, and the premium
 * dialog opens.
 */
class PremiumCountDownTimer(private val totalTime: Ref.LongRef, private val activity: DocumentActivity) :
    CountDownTimer(totalTime.element, 1000) {

    /**
     * Ticks every 1000 ms. The shared Ref lets the caller start a new timer from the time left.
     */
    override fun onTick(millisUntilFinished: Long) {
        totalTime.element = millisUntilFinished
        // Stored as an Int of milliseconds. For example, 5 minutes is stored as 300000.
        activity.getSharePref().putInt("remaining_time", millisUntilFinished.toInt())
    }

    override fun onFinish() {
        totalTime.element = 0
        activity.getSharePref().putInt("remaining_time", 0)
        // The zero is saved even if the screen is gone, so the next start sees no time left.
        if (!activity.isActivityAlive()) return
        activity.isLocked = true
        activity.pauseSpeaking(8)
        // The premium dialog opens only while the speak dialog is still showing.
        if (activity.highlightDialog?.isShowing == true) activity.openPremiumDialog(activity, activity)
    }
}
