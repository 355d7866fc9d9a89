/*
 * A no-argument callback whose action code chooses how PremiumTwoFragment responds. Code 0 handles
 * the purchase button, codes 1 and 2 close the screen from the left or right button, and any other
 * code refreshes the content.
 */
package app.premium.ui

import analytics.AnalyticsLogger
import com.ixviZa.ui.premium.PremiumTwoFragment
import prefs.ActivityPrefs

class PremiumTwoActions(
    private val fragment: PremiumTwoFragment,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                // Returns before any tracking happens if the fragment is detached from its
                // activity.
                val activity = fragment.activity ?: return
                fragment.trackClick("week_zippo_purchase_btn")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_purchase_btn") }
                // Copies the stored ActivityPrefs state into fragment.promoEnabled and writes that
                // same state back.
                if (ActivityPrefs.isEnabled(activity)) {
                    fragment.promoEnabled = true
                    ActivityPrefs.enable(activity)
                } else {
                    fragment.promoEnabled = false
                    ActivityPrefs.disable(activity)
                }
            }
            1 -> {
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                // The generic close event and the side-specific event are both tracked before the
                // screen closes.
                fragment.trackClick("week_zippo_close")
                fragment.trackClick("week_zippo_close_left")
                fragment.closeScreen()
            }
            2 -> {
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                fragment.trackClick("week_zippo_close")
                fragment.trackClick("week_zippo_close_right")
                fragment.closeScreen()
            }
            else -> fragment.refreshContent()
        }
    }
}
