/*
 * Inflates the weekly premium dialog layout and finds its views by id, once, in the constructor.
 * The private constructor leaves inflate as the only way to get one, so every instance wraps a
 * freshly inflated layout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.premium_weekly_dialog: the weekly offer with its free trial switch. */
class PremiumBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val premiumCrossLeft: View = rootView.findViewById(R.id.premiumCrossLeft)
    val premiumCrossRight: View = rootView.findViewById(R.id.premiumCrossRight)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val subtitleText: TextView = rootView.findViewById(R.id.subtitleText)
    val priceText: TextView = rootView.findViewById(R.id.priceText)
    val trialCardBackground: View = rootView.findViewById(R.id.trialCardBackground)
    val freeTrailEnableText: TextView = rootView.findViewById(R.id.freeTrailEnableText)
    /**
     * Typed as CompoundButton, so the caller can read isChecked and set a checked-change listener
     * on the trial switch, whichever CompoundButton subclass the layout declares.
     */
    val trialToggle: CompoundButton = rootView.findViewById(R.id.trialToggle)
    val trialEnabledText: View = rootView.findViewById(R.id.trialEnabledText)
    val premiumMessageOne: View = rootView.findViewById(R.id.premiumMessageOne)
    val trialInfoText: TextView = rootView.findViewById(R.id.trialInfoText)
    val animatedView: View = rootView.findViewById(R.id.animatedView)
    val purchaseButtonGroup: View = rootView.findViewById(R.id.purchaseButtonGroup)
    val planText: TextView = rootView.findViewById(R.id.planText)
    val noPaymentNowText: View = rootView.findViewById(R.id.noPaymentNowText)
    val autoRenewText: View = rootView.findViewById(R.id.autoRenewText)
    val cancelAnyTimeText: View = rootView.findViewById(R.id.cancelAnyTimeText)
    val termsText: TextView = rootView.findViewById(R.id.termsText)

    override fun getRoot() = rootView

    companion object {
        /**
         * Passing the parent with attachToRoot false lets it resolve the root's XML layout params
         * without adding the view to it, so the caller must add it. The cast fails unless the
         * layout's root is a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            PremiumBinding(inflater.inflate(R.layout.premium_weekly_dialog, parent, false) as LinearLayout)
    }
}
