/*
 * Waits half a second, then animates the content view's scroll from its current position to the
 * bottom over 1.5 seconds.
 */
package app.premium.ui

import android.animation.ValueAnimator
import com.ixviZa.ui.premium.PremiumThreeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun scrollAnimationCoroutine(fragment: PremiumThreeFragment) {
    // Only the delay runs on IO, and execution resumes on the caller's dispatcher before the
    // binding is read.
    withContext(Dispatchers.IO) {
        kotlinx.coroutines.delay(500)
    }
    val binding = fragment.binding

    val content = binding.content
    // The maximum scroll is the child's height minus the viewport height; for example, 2400 minus
    // 1600 gives 800.
    val maxScrollY =
        content.getChildAt(0).height - content.height

    ValueAnimator.ofInt(content.scrollY, maxScrollY).apply {
        addUpdateListener(CoroutineUtil(content, 1))
        duration = 1500
        start()
    }
}
