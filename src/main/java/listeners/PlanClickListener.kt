/*
 * Dispatches on kind alone, so any kind other than 0 acts as the buy button; every click logs a
 * premium event before acting.
 */
package listeners

import android.view.View
import billing.BillingState
import com.ixviZa.activity.MainActivity
import com.ixviZa.ui.premium.OldPremiumFragment

/** The three-plan offer's buttons: 0 closes it (home), 1 buys the selected plan. */
class PlanClickListener(private val fragment: OldPremiumFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.logPremiumEvent("close")
                (fragment.activity as? MainActivity)?.openHomeFragment() ?: fragment.activity?.finish()
            }
            else -> {
                fragment.logPremiumEvent(fragment.getPlanPrefix() + "purchase")
                // Billing starts only after a plan card has set selectedPlanId, yet the purchase
                // event is logged either way.
                val plan = fragment.selectedPlanId ?: return
                fragment.activity?.let { BillingState.launchPurchase(it, plan) }
            }
        }
    }
}
