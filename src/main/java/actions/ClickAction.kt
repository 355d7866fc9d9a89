package actions

import com.ixviZa.ui.premium.PremiumFragment

/** The weekly offer's "try limited version": it goes on without buying. */
class ClickAction(private val kind: Int, private val fragment: PremiumFragment) : () -> Unit {
    /**
     * The same exit as closing the offer, and no purchase is started.
     */
    override fun invoke() = fragment.navigateFromSplash()
}
