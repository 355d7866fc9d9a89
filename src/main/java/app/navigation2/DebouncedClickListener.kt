package app.navigation2

import android.os.SystemClock
import android.view.View

// Helper class to provide a consistent debounced click listener
class DebouncedClickListener(
    private val debounceMs: Long,
    private val action: () -> Unit
) : View.OnClickListener {
    /**
     * The timestamp is shared through AppSettings, so a click on any debounced view blocks clicks
     * on all of them for the window.
     */
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Check if enough time has passed since the last click
        if (currentTime - AppSettings.lastClickTime >= debounceMs) {
            // Execute the intended action
            action()
            // Update the timestamp after the action is completed
            AppSettings.lastClickTime = SystemClock.elapsedRealtime()
        }
        // If the click is too soon, we simply do nothing (ignore it).
    }
}
