/*
 * Plays the fade_in animation on the fragment's title text. It returns without doing anything when
 * the fragment has no context, as happens when it is detached.
 */
package app.premium.ui

import android.view.animation.AnimationUtils
import com.ixviZa.R
import com.ixviZa.ui.premium.PremiumThreeFragment

internal fun fadeInCoroutine(fragment: PremiumThreeFragment) {
    val context = fragment.context ?: return
    val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    val binding = fragment.binding
    binding.titleText.startAnimation(fadeInAnimation)
}
