package app.premium.ui

import android.animation.ValueAnimator
import android.widget.ScrollView

/** Scrolls [content] to each value of the animation it listens to. */
class CoroutineUtil(private val content: ScrollView, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int, as from ofInt. A float animator would throw
        // ClassCastException here.
        content.scrollTo(0, animation.animatedValue as Int)
    }
}
