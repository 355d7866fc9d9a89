package com.artifex.mupdfdemo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * When the speak layout has slid back in, keeps it shown and hides the button that brings it back.
 */
class MainViewAnimatorListener(private val activity: MuPDFActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding.SpeakLayout.visibility = View.VISIBLE
        activity.binding.SpeakHideButton.visibility = View.GONE
    }
}
