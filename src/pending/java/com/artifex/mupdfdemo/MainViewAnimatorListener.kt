package com.artifex.mupdfdemo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * When the animation ends, shows the reader and hides the loading view.
 */
class MainViewAnimatorListener(private val activity: MuPDFActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding.readerView.visibility = View.VISIBLE
        activity.binding.loadingView.visibility = View.GONE
    }
}
