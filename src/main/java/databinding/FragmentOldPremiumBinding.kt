/*
 * Gives typed access to a subscription offer screen. It has three plans, each a CardView with a
 * label and a price text, plus a description, an auto-renew statement, a purchase button and a
 * close control. inflate returns the layout root as a plain View, and the constructor looks up
 * each child by id once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_old_premium, the weekly / monthly / lifetime offer. */
class FragmentOldPremiumBinding private constructor(private val rootView: View) : ViewBinding {
    val autoRenewStatement: TextView = rootView.findViewById(R.id.autoRenewStatement)
    /**
     * The property names are camel-cased forms of the layout ids, for example btn_purchasenow
     * becomes btnPurchasenow and weekly_offer becomes weeklyOffer.
     */
    val btnPurchasenow: Button = rootView.findViewById(R.id.btn_purchasenow)
    val close: TextView = rootView.findViewById(R.id.close)
    val premiumDescription: TextView = rootView.findViewById(R.id.premiumDescription)
    val weekly: TextView = rootView.findViewById(R.id.weekly)
    val weeklyOffer: CardView = rootView.findViewById(R.id.weekly_offer)
    val pkr200: TextView = rootView.findViewById(R.id.pkr200)
    val monthly: TextView = rootView.findViewById(R.id.monthly)
    val monthlyOffer: CardView = rootView.findViewById(R.id.monthly_offer)
    val pkr1500: TextView = rootView.findViewById(R.id.pkr1500)
    val lifetime: TextView = rootView.findViewById(R.id.lifetime)
    val lifetimeOffer: CardView = rootView.findViewById(R.id.lifetime_offer)
    val pkr800: TextView = rootView.findViewById(R.id.pkr800)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentOldPremiumBinding(inflater.inflate(R.layout.fragment_old_premium, parent, attachToParent))
    }
}
