/*
 * Calls the fragment's updateSubmitState after every text edit. Both type values lead to the same
 * call, and the other two callbacks do nothing.
 */
package Jb

import android.text.Editable
import android.text.TextWatcher
import com.ixviZa.ui.survey.SurveyFragment

class SurveyTextWatcher(
    private val fragment: SurveyFragment,
    private val type: Int
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* DO NOTHING */
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        /* DO NOTHING */
    }
    /**
     * This runs once the Editable holds the new text, so the refresh sees the edited value.
     */
    override fun afterTextChanged(s: Editable) {
        when (type) {
            0 -> fragment.updateSubmitState()
            else -> fragment.updateSubmitState()
        }
    }
}
