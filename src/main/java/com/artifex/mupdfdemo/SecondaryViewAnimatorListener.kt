package com.artifex.mupdfdemo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * When the speak layout has slid out, hides it and shows the button that brings it back.
 */
class SecondaryViewAnimatorListener(private val activity: MuPDFActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding.SpeakHideButton.visibility= View.VISIBLE
        activity.binding.SpeakLayout.visibility= View.GONE
    }
}
