package actions

import com.ixviZa.ui.premium.PremiumFragment

/** The weekly offer's reaction to the premium state: once the user owns premium, it leaves. */
class ObserverAction(private val fragment: PremiumFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(premium: Any?) {
        // Only a Boolean true leaves; null, false and any other value stay.
        if (premium == true) fragment.navigateFromSplash()
    }
}
