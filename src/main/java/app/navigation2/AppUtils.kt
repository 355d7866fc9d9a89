package app.navigation2

import aa.SharePref
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsLogger
import com.ixviZa.R
import com.ixviZa.ui.survey.SurveyFragment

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

    /** A short toast while the fragment has a context. */
    @JvmStatic
    fun showToast(fragment: Fragment, text: String?) {
        fragment.context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun getString(fragment: Fragment, resId: Int): String = fragment.getString(resId)

    /** Shows [message] briefly, while the fragment is attached. */
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * A survey can be sent once it has a category, a purpose and a rating; an "Other" answer needs
     * its text. Comments are optional.
     */
    @JvmStatic
    fun isSurveyValid(fragment: SurveyFragment): Boolean = with(fragment.binding) {
        val category = fragment.category
        val purposeChosen = readingCheckbox.isChecked || translationCheckbox.isChecked ||
            productivityCheckbox.isChecked || questionTwoOtherCheckbox.isChecked
        category != null && (category != 5 || questionOneOtherDetail.text.isNotBlank()) && purposeChosen &&
            (!questionTwoOtherCheckbox.isChecked || questionTwoOtherDetail.text.isNotBlank()) && fragment.rating != null
    }

    /**
     * Called as the settings screen comes up. Each visit counts (surveyRunCount); from the first
     * visit on, the survey is due at the next one (showSurveyAtNextSession), where it opens once
     * (surveyAlreadyGiven). AppSettings.isSurveyShown tells the settings screen, when it comes back,
     * that it is returning from the survey.
     */
    @JvmStatic
    fun onFragmentResumed(fragment: Fragment) {
        val context = fragment.context ?: return
        val prefs = SharePref(context)
        if (prefs.getBoolean(AppSettings.surveyAlreadyGiven, false)) return
        if (prefs.getBoolean(AppSettings.showSurveyAtNextSession, false)) {
            prefs.putBoolean(AppSettings.surveyAlreadyGiven, true)
            AppSettings.isSurveyShown = true
            fragment.findNavController().navigate(R.id.surveyFragment)
            return
        }
        val runs = prefs.getInt(AppSettings.surveyRunCount, 0) + 1
        prefs.putInt(AppSettings.surveyRunCount, runs)
        if (runs >= SURVEY_AFTER_RUNS) prefs.putBoolean(AppSettings.showSurveyAtNextSession, true)
    }

    // The document screen's (DocumentActivity).

    /** Set while the document screen is playing speech. */
    @JvmStatic
    var isTtsPlaying = false

    /** The user has premium (no ads). */
    @JvmStatic
    val isSubscribed: Boolean get() = AppSettings.isPremium

    /** The free trial is running. */
    @JvmStatic
    var isFreeTrialOn = false

    /** The layout styles of the document screen's native ads (remote config). */
    @JvmStatic
    var documentAdConfig = 0

    @JvmStatic
    var playerAdConfig = 0

    @JvmStatic
    fun showKeyboard(view: EditText) = with(AppSettings) { view.showKeyboardOnFocus() }

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean = with(AppSettings) { context.isNetworkAvailable() }

    @JvmStatic
    fun updateVisibility(view: View, visible: Boolean) = with(AppSettings) { view.setVisible(visible) }

    /** Visits of the settings screen after which the survey is due. */
    private const val SURVEY_AFTER_RUNS = 1
}
