package C1

import android.util.Log
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.ui.survey.SurveyFragment

/** The survey's answer to a failed submission: the screen stays open with the answers, to send again. */
class ResultCallback(private val fragment: SurveyFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(error: String) {
        // Logged at debug level only; the user sees the localized message, not the raw error text.
        Log.d("SurveyTest", "failure: $error")
        AppUtils.showMessage(fragment, AppUtils.getString(fragment, R.string.error_survey_not_sent))
    }
}
