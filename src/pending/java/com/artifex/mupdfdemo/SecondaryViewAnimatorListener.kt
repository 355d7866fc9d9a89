package com.artifex.mupdfdemo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * When the animation ends, shows the loading view and hides the reader.
 */
class SecondaryViewAnimatorListener(private val activity: MuPDFActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding.loadingView.visibility= View.VISIBLE
        activity.binding.readerView.visibility= View.GONE
    }
}
