/*
 * Starts the pulse animation on the PremiumFour fragment's animated title. Nothing happens when
 * the fragment has no context, for example once it is detached.
 */
package app.premium.ui

import android.view.animation.AnimationUtils
import com.ixviZa.R
import com.ixviZa.ui.premium.PremiumFourFragment

/**
 * Animates the animated title within the premium fragment.
 */
suspend fun animatePremiumFour(
    premiumFragment: PremiumFourFragment
) {

    premiumFragment.context?.let { premiumFragment_context ->
        val animatedButtonFD = AnimationUtils.loadAnimation(premiumFragment_context,R.anim.pulse)
        premiumFragment.binding.animatedText.startAnimation(animatedButtonFD)
    }
}
