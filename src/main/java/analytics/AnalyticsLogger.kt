package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, sent to Firebase Analytics.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(context: Context, event: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle())
    }

    @JvmStatic
    fun logScreenView(context: Context, screen: String) {
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", Bundle().apply { putString("screen_name", screen) })
    }

    /** An event of the settings screen. */
    @JvmStatic
    fun setting(context: Context, event: String) = logEvent(context, event)
}
