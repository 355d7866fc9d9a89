/*
 * Both offer buttons share one listener, and kind picks what a tap does.
 */
package actions

import android.view.View
import billing.BillingState
import com.ixviZa.ui.premium.PremiumFragment

/** The weekly offer's buttons: 0 closes it, 1 buys its product. */
class PremiumClickListener(private val fragment: PremiumFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 buys, and the purchase is skipped when the fragment has no
        // activity.
        when (kind) {
            0 -> fragment.navigateFromSplash()
            else -> fragment.activity?.let { BillingState.launchPurchase(it, fragment.productId) }
        }
    }
}
