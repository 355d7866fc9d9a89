package app.navigation2

import aa.SharePref
import analytics.AnalyticsLogger
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.navigation2.AppSettings.isNetworkAvailable
import java.util.Locale

/**
 * The app's shared helpers (views, logging, network, navigation). Each screen's code calls a few
 * of them; they are added here as the screens come in.
 */
object AppUtils {

    /** Logs a caught exception under [event]; the key/value pairs name where it happened. */
    @JvmStatic
    fun logException(e: Throwable, event: String, tagKey: String, tag: String, messageKey: String) {
        Log.e(event, "$tagKey=$tag $messageKey", e)
    }

    /**
     * [base] in the app language stored under "CHANGE_LANGUAGE" (with its layout direction), or
     * [base] itself when none is stored; an activity attaches to it so that it shows in that language.
     */
    @JvmStatic
    fun withAppLanguage(base: Context): Context {
        val language = SharePref(base).getString("CHANGE_LANGUAGE", null) ?: return base
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    /** Logs an app event (one with no screen to send it from). */
    @JvmStatic
    fun logEvent(event: String, detail: String) {
        Log.i("AppEvent", "$event $detail")
    }

    @JvmStatic
    fun logError(event: String, detail: String) {
        Log.e("AppEvent", "$event $detail")
    }

    @JvmStatic
    fun isOnline(context: Context) = context.isNetworkAvailable()

    /** False for a detached fragment. */
    @JvmStatic
    fun isOnline(fragment: Fragment) = fragment.context?.isNetworkAvailable() == true

    @JvmStatic
    fun isConnected(fragment: Fragment) = isOnline(fragment)

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(fragment: Fragment, message: CharSequence) {
        fragment.context?.let { showToast(it, message) }
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, message: CharSequence) = showToast(fragment, message)

    @JvmStatic
    fun getStringRes(context: Context, id: Int): String = context.getString(id)

    @JvmStatic
    fun getStringRes(fragment: Fragment, id: Int): String = fragment.getString(id)

    @JvmStatic
    fun getText(fragment: Fragment, id: Int): CharSequence = fragment.getText(id)

    @JvmStatic
    fun showMessage(context: Context, message: CharSequence) = showToast(context, message)

    @JvmStatic
    fun isNetworkUnavailable(context: Context) = !isOnline(context)

    /** Sends [event] from [fragment]'s screen; a detached fragment sends none. */
    @JvmStatic
    fun logFragmentEvent(fragment: Fragment, event: String) {
        fragment.context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    /** Marks [fragment]'s screen as the one on display. */
    @JvmStatic
    fun onFragmentResumed(fragment: Fragment) {
        fragment.context?.let { AnalyticsLogger.logScreenView(it, fragment.javaClass.simpleName) }
    }

    /** Sends the screen's and the click's events (the blank ones aside), then runs [action]. */
    @JvmStatic
    fun runWithTracking(fragment: Fragment, screenEvent: String, clickEvent: String, action: () -> Unit) {
        listOf(screenEvent, clickEvent).filter { it.isNotBlank() }.forEach { logFragmentEvent(fragment, it) }
        action()
    }
}
