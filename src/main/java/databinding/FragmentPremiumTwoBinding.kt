/*
 * Gives typed access to a single-plan offer screen: a title, a price, a purchase button, left and
 * right close controls, a limited-version option and terms text. The root stays a plain View, so
 * inflate needs no cast. Each child is looked up by id once, when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_premium_two, the weekly offer with its free trial. */
class FragmentPremiumTwoBinding private constructor(private val rootView: View) : ViewBinding {
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val priceText: TextView = rootView.findViewById(R.id.priceText)
    val purchaseButton: View = rootView.findViewById(R.id.purchaseButton)
    val closeButtonLeft: View = rootView.findViewById(R.id.closeButtonLeft)
    val closeButtonRight: View = rootView.findViewById(R.id.closeButtonRight)
    val tryLimitedVersion: View = rootView.findViewById(R.id.tryLimitedVersion)
    val termsText: TextView = rootView.findViewById(R.id.termsText)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The default arguments help Kotlin callers only. Java sees the full three-parameter
         * static method.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentPremiumTwoBinding(inflater.inflate(R.layout.fragment_premium_two, parent, attachToParent))
    }
}
