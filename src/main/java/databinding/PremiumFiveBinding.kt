/*
 * Binds the lifetime offer layout by looking up each of its views once, while the binding is
 * constructed. The only way to build one is the companion inflate. It passes attachToParent
 * straight to the inflater, while the Java bindings here inflate detached and attach by hand.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.premium_five, the lifetime offer. */
class PremiumFiveBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * These lookups run in the initializers. findViewById returns a platform type, so a missing id
     * fails with a NullPointerException at construction instead of leaving a null property.
     */
    val priceText: TextView = rootView.findViewById(R.id.priceText)
    val animatedView: View = rootView.findViewById(R.id.animatedView)
    val closeButtonLeft: View = rootView.findViewById(R.id.closeButtonLeft)
    val closeButtonRight: View = rootView.findViewById(R.id.closeButtonRight)
    val tryLimitedVersion: View = rootView.findViewById(R.id.tryLimitedVersion)
    val termsText: TextView = rootView.findViewById(R.id.termsText)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            PremiumFiveBinding(inflater.inflate(R.layout.premium_five, parent, attachToParent))
    }
}
