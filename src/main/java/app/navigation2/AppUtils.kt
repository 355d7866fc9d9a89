package app.navigation2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsLogger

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

    @JvmStatic
    fun logError(event: String, message: String) {
        Log.e(event, message)
    }

    /** Sends a click's analytics event while the fragment has a context. */
    @JvmStatic
    fun trackClick(fragment: Fragment, event: String) {
        fragment.context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    /** True while the fragment is added to a living activity and has its view. */
    @JvmStatic
    fun isFragmentReady(fragment: Fragment): Boolean {
        val activity = fragment.activity
        return activity != null && !activity.isFinishing && !activity.isDestroyed && fragment.view != null && fragment.isAdded
    }

    /** True while the fragment is added and not being removed, with a living activity. */
    @JvmStatic
    fun isFragmentActive(fragment: Fragment): Boolean {
        val activity = fragment.activity
        return fragment.isAdded && !fragment.isRemoving && activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun viewLifecycleOwnerOrNull(fragment: Fragment): LifecycleOwner? = if (fragment.view != null) fragment.viewLifecycleOwner else null

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The string while the fragment has a context, else null. */
    @JvmStatic
    fun getString(fragment: Fragment, id: Int): String? = fragment.context?.getString(id)

    /** A short toast while the fragment has a context. */
    @JvmStatic
    fun showToast(fragment: Fragment, text: String?) {
        fragment.context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }
}
