/*
 * Gives typed access to a two-plan offer screen held in a ScrollView. It has a title, yearly and
 * weekly plan views with their prices, a purchase button, two close controls, a limited-version
 * option and terms text. inflate returns the root as a plain View, and the constructor looks up
 * each child by id once, in declaration order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_premium_three, the yearly and weekly offer. */
class FragmentPremiumThreeBinding private constructor(private val rootView: View) : ViewBinding {
    val content: ScrollView = rootView.findViewById(R.id.content)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    /**
     * The plan views are bound as plain View, which is enough for click listeners and visibility.
     * Only the price views are typed as TextView so their text can be set.
     */
    val yearlyPlan: View = rootView.findViewById(R.id.yearlyPlan)
    val yearlyPrice: TextView = rootView.findViewById(R.id.yearlyPrice)
    val weeklyPlan: View = rootView.findViewById(R.id.weeklyPlan)
    val weeklyPrice: TextView = rootView.findViewById(R.id.weeklyPrice)
    val purchaseButton: View = rootView.findViewById(R.id.purchaseButton)
    val closeButtonLeft: View = rootView.findViewById(R.id.closeButtonLeft)
    val closeButtonRight: View = rootView.findViewById(R.id.closeButtonRight)
    val tryLimitedVersion: View = rootView.findViewById(R.id.tryLimitedVersion)
    val termsText: TextView = rootView.findViewById(R.id.termsText)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentPremiumThreeBinding(inflater.inflate(R.layout.fragment_premium_three, parent, attachToParent))
    }
}
