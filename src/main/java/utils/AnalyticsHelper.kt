package utils

import analytics.AnalyticsLogger
import androidx.fragment.app.Fragment

/** Analytics events sent on behalf of a fragment; a detached fragment sends none. */
object AnalyticsHelper {

    @JvmStatic
    fun logEvent(fragment: Fragment, event: String) {
        // context is null once the fragment is detached, and the event is then dropped, not
        // queued.
        fragment.context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    @JvmStatic
    fun logScreenView(fragment: Fragment, screen: String) {
        fragment.context?.let { AnalyticsLogger.logScreenView(it, screen) }
    }

    /** Marks the fragment's screen as the current one (by its class name). */
    @JvmStatic
    fun applyScreenSettings(fragment: Fragment) {
        // This uses the runtime class, so a subclass logs its own name.
        logScreenView(fragment, fragment.javaClass.simpleName)
    }
}
