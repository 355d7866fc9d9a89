package screens

import analytics.AnalyticsLogger
import android.app.Activity

/** Logs which screen an activity shows. */
object ScreenLogger {
    /**
     * The screen name is passed on as given.
     */
    fun logScreen(activity: Activity, screen: String) = AnalyticsLogger.logScreenView(activity, screen)
}
