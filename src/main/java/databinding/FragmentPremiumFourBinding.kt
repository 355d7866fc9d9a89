/*
 * Gives typed access to a single-plan offer screen: the price text and an animated text, the
 * privacy-policy and terms texts, left and right close controls and a limited-version option. The
 * root stays a plain View, and each child is found by id once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_premium_four, the yearly offer. */
class FragmentPremiumFourBinding private constructor(private val rootView: View) : ViewBinding {
    val priceText: TextView = rootView.findViewById(R.id.priceText)
    val animatedText: TextView = rootView.findViewById(R.id.animatedText)
    val privacyPolicyText: View = rootView.findViewById(R.id.privacyPolicyText)
    val closeButtonLeft: View = rootView.findViewById(R.id.closeButtonLeft)
    val closeButtonRight: View = rootView.findViewById(R.id.closeButtonRight)
    val tryLimitedVersion: View = rootView.findViewById(R.id.tryLimitedVersion)
    val termsText: TextView = rootView.findViewById(R.id.termsText)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The defaults let Kotlin callers pass only the inflater. Java callers must supply all
         * three arguments.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentPremiumFourBinding(inflater.inflate(R.layout.fragment_premium_four, parent, attachToParent))
    }
}
