package com.artifex.mupdfdemo

import android.app.Activity
import android.content.Context
import android.widget.Toast

/**
 * The reader's short messages. Nothing is shown once the activity is finishing; duration is a
 * Toast length (0 is Toast.LENGTH_SHORT).
 */
object ToastHelper {
    fun show(context: Context, resId: Int, activity: Activity, duration: Int = Toast.LENGTH_SHORT) {
        // The finishing check is on activity, while the toast uses context, and the two may
        // differ.
        if (!activity.isFinishing) {
            Toast.makeText(context, resId, duration).show()
        }
    }
}
