/*
 * Maps an action number to one of the PremiumFive paywall's button behaviours, each callable as a
 * no-argument function. Close and try-limited log their events and then dismiss the paywall.
 * Purchase logs and opens the main screen from the host activity. One action instead returns a
 * freshly inflated view binding.
 */
package app.premium.ui

import analytics.AnalyticsLogger
import com.ixviZa.ui.premium.PremiumFiveFragment
import databinding.PremiumFiveBinding
import prefs.ActivityPrefs

class PremiumFiveActions(
    private val fragment: PremiumFiveFragment,
    private val actionType: Int
) : () -> Any {

    // 0/1 close, 2 try limited, 3 purchase, 4 inflates the binding, anything else goes back
    override fun invoke(): Any {
        when (actionType) {
            1 -> {
                fragment.trackEvent("lifeTime_close")
                fragment.trackEvent("lifetime_close_left")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                fragment.dismissPremium()
            }
            // Action 0 logs the right-side close event and action 1 the left-side one; otherwise
            // the two behave alike.
            0 -> {
                fragment.trackEvent("lifeTime_close")
                fragment.trackEvent("lifetime_close_right")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                fragment.dismissPremium()
            }
            2 -> {
                fragment.trackEvent("lifeTime_try_limited")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_tryLimited") }
                fragment.dismissPremium()
            }
            3 -> {
                fragment.trackEvent("lifeTime_purchase_btn")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_purchase_btn") }
                fragment.activity?.let { ActivityPrefs.openMainScreen(it) }
            }
            // Only this branch returns a value the caller can use, a new PremiumFiveBinding; every
            // other branch returns Unit.
            4 -> return PremiumFiveBinding.inflate(fragment.layoutInflater)
            else -> fragment.onBackClicked()
        }
        return Unit
    }
}
