/*
 * Inflates the weekly offer dialog without attaching it to the parent and looks up its close
 * buttons, texts and purchase group once, when the binding is built.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.premium_offer_dialog: the weekly offer shown before a PDF opens. */
class PremiumOfferBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each property is non-null, so a missing id throws while the binding is constructed rather
     * than at first use.
     */
    val closeLeft: View = rootView.findViewById(R.id.closeLeft)
    val closeRight: View = rootView.findViewById(R.id.closeRight)
    val priceText: TextView = rootView.findViewById(R.id.priceText)
    val planText: TextView = rootView.findViewById(R.id.planText)
    val termsText: TextView = rootView.findViewById(R.id.termsText)
    val purchaseButtonGroup: View = rootView.findViewById(R.id.purchaseButtonGroup)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            PremiumOfferBinding(inflater.inflate(R.layout.premium_offer_dialog, parent, false) as LinearLayout)
    }
}
