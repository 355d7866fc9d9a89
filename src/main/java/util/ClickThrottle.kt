package util

import android.view.View
import app.navigation2.DebouncedClickListener

/** Runs [action] on a click, ignoring clicks that come within [duration] ms of the last one. */
fun View.clickWithThrottle(duration: Long, action: () -> Unit) = setOnClickListener(DebouncedClickListener(duration, action))
