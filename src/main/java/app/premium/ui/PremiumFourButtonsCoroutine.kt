package app.premium.ui

import android.view.View
import com.ixviZa.ui.premium.PremiumFourFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import app.navigation2.AppSettings

/**
 * Sets visibility of close and tryLimited buttons after a delay.
 *
 * @param coroutineScope the scope checked for cancellation before the buttons change.
 * @param premiumFragment the PremiumFour fragment to set visibility on
 */
suspend fun showPremiumFourButtons(
    coroutineScope: CoroutineScope,
    premiumFragment: PremiumFourFragment
){
    // Checked once before the buttons change; later updates depend on delay being cancellable.
    coroutineScope.ensureActive()
    with(premiumFragment.binding) {
        closeButtonLeft.visibility = View.INVISIBLE
        closeButtonRight.visibility = View.INVISIBLE
        tryLimitedVersion.visibility = View.INVISIBLE
        // Buttons stay hidden for 3 seconds before the counter decides which show.
        delay(3000L)
        // 0 keeps all hidden, 2 shows try-limited with the right close, any other value shows
        // try-limited with the left close.
        when(AppSettings.d0Counter){
            0 -> {
                closeButtonLeft.visibility = View.INVISIBLE
                closeButtonRight.visibility = View.INVISIBLE
                tryLimitedVersion.visibility = View.INVISIBLE
            }
            2 -> {
                tryLimitedVersion.visibility = View.VISIBLE
                closeButtonLeft.visibility = View.INVISIBLE
                closeButtonRight.visibility = View.VISIBLE
            }
            else -> {
                tryLimitedVersion.visibility = View.VISIBLE
                closeButtonLeft.visibility = View.VISIBLE
                closeButtonRight.visibility = View.INVISIBLE
            }
        }
    }
}
