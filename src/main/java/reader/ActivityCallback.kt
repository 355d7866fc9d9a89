package reader

import android.view.View
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity
import documentui.SleepCountDownTimer
import speech.SpeechQueue

/**
 * The document screen's callbacks: 7 follows the state of reading aloud (1 closed: the speak
 * button and the reading page go back), 8 goes on after a text was spoken (true: the page is done,
 * the next one is read when reading on is chosen and there is one; false: the next text of the page).
 */
class ActivityCallback(private val activity: DocumentActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // value is compared by equals, so any value but the Int 1, null included, shows the
            // reading page.
            7 -> if (value == 1) {
                activity.setSpeakIcon(R.drawable.ic_speak)
                activity.binding.currentReadPage.visibility = View.GONE
            } else {
                activity.setSpeakIcon(R.drawable.speak_start_anim)
                activity.binding.currentReadPage.text = activity.getString(R.string.doc_page_label, SpeechQueue.currentPage)
                activity.binding.currentReadPage.visibility = View.VISIBLE
            }
            8 -> if (value == true) {
                val next = SpeechQueue.currentPage
                val view = activity.documentView
                // next counts pages from 1, while goToPage counts from 0. For example, next 3 goes
                // to index 2. ContinueSpeak counts as true until it is saved.
                if (view != null && next <= view.pageCount && activity.getSharePref().getBoolean("ContinueSpeak", true)) {
                    view.goToPage(next - 1)
                    // Reading the next page starts afresh, but the sleep timer set for the reading runs on.
                    val sleep = activity.countDownTimer
                    activity.checkNetworkAndSpeak()
                    // A new timer is started from sleep.left only if the field still holds the
                    // same timer after the call. If it now holds another timer or null, that is
                    // left as is.
                    if (sleep != null && activity.countDownTimer === sleep) {
                        activity.countDownTimer = SleepCountDownTimer(sleep.left, activity).also { it.start() }
                    }
                } else {
                    activity.finishReading()
                }
            } else {
                activity.startSpeakingOnResponse(6)
            }
        }
    }
}
