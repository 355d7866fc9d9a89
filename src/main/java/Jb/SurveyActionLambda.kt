/*
 * Runs one survey-screen action, picked by the integer type it was built with, as a no-argument
 * function object. Types 1–4 and 12 move to a fixed step, and any other unlisted type goes to step
 * 1. Types 6–10 pick category indexes 0–4. Types 0 and 5 log an event when a context exists and
 * then close. Type 11 checks the network and the form, builds the answer strings from the binding,
 * and starts the API call with a type-5 instance of this class and a ResultCallback.
 */
package Jb

import Bb.SurveyApiClient
import C1.ResultCallback
import analytics.AnalyticsLogger
import Rb.ArgPair
import android.util.Log
import com.ixviZa.R
import com.ixviZa.retrofit.survey.SurveyData
import com.ixviZa.ui.survey.SurveyFragment
import app.navigation2.AppUtils

// Survey screen actions, selected by type: navigation, category choice and submission.
class SurveyActionLambda(
    private val fragment: SurveyFragment,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // close is called in both branches, so the fragment closes even without a context, and
            // the event is only logged when one exists.
            0 -> fragment.context?.let {
                AnalyticsLogger.logEvent(it, "survey_back_button")
                fragment.close()
            } ?: fragment.close()
            1 -> fragment.showStep(2)
            2 -> fragment.showStep(3)
            3 -> fragment.showStep(4)
            4 -> fragment.showStep(5)
            // also runs on a null result as well, so close happens whether or not a context is
            // present.
            5 -> fragment.context?.let {
                AnalyticsLogger.logEvent(it, "survey_api_success")
            }.also { fragment.close() }
            6 -> fragment.selectCategory(0)
            7 -> fragment.selectCategory(1)
            8 -> fragment.selectCategory(2)
            9 -> fragment.selectCategory(3)
            10 -> fragment.selectCategory(4)
            11 -> if (fragment.isNetworkAvailable()) {
                if (!AppUtils.isSurveyValid(fragment)) {
                    AppUtils.showMessage(fragment, AppUtils.getString(fragment, R.string.error_survey_missing_fields))
                } else {
                    // The stored index picks a fixed label, for example 2 gives "People with
                    // Visual Impairments", and 5 adds the typed detail text. Null or any other
                    // value becomes "N/A".
                    val category = when (fragment.category) {
                        0 -> "Student and Academics"
                        1 -> "Professionals"
                        2 -> "People with Visual Impairments"
                        3 -> "Busy Individuals"
                        4 -> "Elderly Users"
                        5 -> "Other: ${fragment.binding.questionOneOtherDetail.text}"
                        else -> "N/A"
                    }
                    // The rating is kept zero-based, so a stored 4 is sent as "5", and no rating
                    // is sent as "N/A".
                    val rating = fragment.rating?.let { (it + 1).toString() } ?: "N/A"
                    // The checked purposes are joined with " | ", so reading plus translation ends
                    // with a trailing separator, and no checked box sends an empty string rather
                    // than "N/A".
                    var purpose = ""
                    if (fragment.binding.readingCheckbox.isChecked) purpose += "Reading and listening to documents | "
                    if (fragment.binding.translationCheckbox.isChecked) purpose += "Translating documents into different languages | "
                    if (fragment.binding.productivityCheckbox.isChecked) purpose += "Improving productivity through listening at different speeds | "
                    if (fragment.binding.questionTwoOtherCheckbox.isChecked) purpose += "Other: ${fragment.binding.questionTwoOtherDetail.text}"
                    // Blank or whitespace-only comments are sent as "N/A".
                    val comments = fragment.binding.commentsInput.text.toString().takeIf { it.isNotBlank() } ?: "N/A"
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "survey_submit_button") }
                    fragment.context?.let { AnalyticsLogger.logEvent(it, "survey_api_called") }
                    val data = SurveyData(category, purpose, rating, comments)
                    val onSuccess = SurveyActionLambda(fragment, 5)
                    val onFailure = ResultCallback(fragment, 15)
                    val call = SurveyApiClient.api.addResponse(data.category, data.purpose, data.rating, data.comments)
                    Log.d("SurveyTest", "call: $call")
                    Log.d("SurveyTest", "data: $data")
                    // An exception thrown while enqueuing goes straight to the code-15 callback
                    // with the exception's text.
                    try {
                        call.enqueue(ArgPair(2, onSuccess, onFailure))
                    } catch (e: Exception) {
                        onFailure.invoke(e.toString())
                    }
                }
            } else {
                AppUtils.showMessage(fragment, AppUtils.getString(fragment, R.string.error_no_internet))
            }
            12 -> fragment.showStep(0)
            else -> fragment.showStep(1)
        }
    }
}
