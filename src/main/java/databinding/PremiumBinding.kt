/*
 * Holds the views of the weekly offer, each handed in already found through the constructor. There
 * is no inflate or bind here, so whoever builds it must supply every view. getRoot gives back the
 * ScrollView as a plain View.
 */
package databinding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** Binding of R.layout.fragment_premium (the weekly offer); PremiumFragment looks its views up. */
class PremiumBinding(
    private val rootView: ScrollView,
    @JvmField val amountText: TextView,
    @JvmField val btnPurchaseNow: CardView,
    @JvmField val close: TextView,
    @JvmField val premiumDescription: TextView,
    @JvmField val startFreeTrialText: TextView,
    @JvmField val tryLimitedVersion: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
