package utils

import android.view.View
import app.navigation2.DebouncedClickListener

/** Runs [action] on a click, ignoring clicks within [debounceTime] ms of the last one. */
fun View.setDebouncedClickListener(debounceTime: Long, action: () -> Unit) {
    // This replaces any earlier click listener on the view.
    setOnClickListener(DebouncedClickListener(debounceTime, action))
}
