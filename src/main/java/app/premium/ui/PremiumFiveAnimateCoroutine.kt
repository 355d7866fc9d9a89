/*
 * Starts the pulse animation on the PremiumFive fragment's animated view. Nothing happens when the
 * fragment has no context, for example once it is detached.
 */
package app.premium.ui

import android.view.animation.AnimationUtils
import com.ixviZa.R
import com.ixviZa.ui.premium.PremiumFiveFragment

/**
 * Animates the animated view within the premium fragment.
 */
suspend fun animatePremiumFive(
    premiumFragment: PremiumFiveFragment
) {

    premiumFragment.context?.let { premiumFragment_context ->
        val animatedButtonFD = AnimationUtils.loadAnimation(premiumFragment_context,R.anim.pulse)
        premiumFragment.binding.animatedView.startAnimation(animatedButtonFD)
    }
}
