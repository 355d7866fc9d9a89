/*
 * Maps an action number to one of the PremiumFour paywall's button behaviours, each callable as a
 * no-argument function returning nothing. Close and try-limited log analytics and then dismiss the
 * paywall, and purchase opens the home screen. One action opens the privacy policy in the WebView
 * activity when online, or shows a no-connection toast otherwise.
 */
package app.premium.ui

import analytics.AnalyticsLogger
import android.app.ActivityOptions
import android.content.Intent
import com.ixviZa.R
import com.ixviZa.activity.WebView
import com.ixviZa.ui.premium.PremiumFourFragment
import prefs.ActivityPrefs
import app.navigation2.AppUtils

class PremiumFourActions(
    private val fragment: PremiumFourFragment,
    private val actionType: Int
) : () -> Unit{

    // 0/1 close, 2 try limited, 3 purchase, 4 privacy policy, anything else goes back
    override fun invoke() {
        when (actionType) {
            // Here 0 logs the left-side close and 1 the right-side one, the reverse of the
            // PremiumFive mapping.
            0 -> {
                fragment.trackEvent("yearly_close")
                fragment.trackEvent("yearly_close_left")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                fragment.dismissPremium()
            }
            1 -> {
                fragment.trackEvent("yearly_close")
                fragment.trackEvent("yearly_close_right")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_closed") }
                fragment.dismissPremium()
            }
            2 -> {
                fragment.trackEvent("yearly_try_limited")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_tryLimited") }
                fragment.dismissPremium()
            }
            3 -> {
                fragment.trackEvent("yearly_purchase_btn")
                fragment.context?.let { AnalyticsLogger.logEvent(it, "premium_purchase_btn") }
                fragment.activity?.let { ActivityPrefs.openHomeScreen(it) }
            }
            4 -> {
                // The policy opens only when both the activity and the context are available; if
                // either is null, the tap does nothing.
                fragment.activity?.let { activity ->
                    fragment.context?.apply {
                        if (AppUtils.isOnline(fragment)) {
                            // Inside apply, this is the fragment's context, so the intent and
                            // startActivity use it while the scene transition is built from the
                            // activity.
                            val intent = Intent(this@apply, WebView::class.java).apply {
                                putExtra("privacyPolicy", "")
                            }
                            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
                            startActivity(intent, options.toBundle())
                        } else {
                            AppUtils.showToast(
                                fragment,
                                AppUtils.getStringRes(fragment, R.string.general_noInterNet)
                            )
                        }
                    }
                }
            }
            else -> fragment.onBackClicked()
        }
    }
}
