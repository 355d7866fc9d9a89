/*
 * Waits 100 ms, then hides the reading-page indicator, resets state, cancels any countdown timer,
 * sets speak state 2 and refreshes the speak dialog.
 */
package app.document.speak

import app.navigation2.AppSettings
import com.ixviZa.activity.document.presentation.DocumentActivity
import kotlinx.coroutines.delay

suspend fun DocumentActivity.delayedStop() {
    delay(100L)
    AppSettings.setVisible(binding.currentReadPage, false)
    binding.currentReadPage.clearAnimation()
    resetState {}
    countDownTimer?.cancel()
    setSpeakState(2)
    refreshSpeakDialog()
}
