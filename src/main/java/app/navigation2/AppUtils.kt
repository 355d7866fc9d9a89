package app.navigation2

import aa.SharePref
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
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

    /** Visits of the settings screen after which the survey is due. */
    private const val SURVEY_AFTER_RUNS = 1
}
