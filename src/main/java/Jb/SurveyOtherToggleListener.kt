/*
 * Reacts to check changes on survey checkboxes. Types 0–2 only ask the fragment to refresh its
 * submit state, while any other type shows or hides the "other" detail field for question two.
 */
package Jb

import android.view.View
import android.widget.CompoundButton
import com.ixviZa.ui.survey.SurveyFragment

class SurveyOtherToggleListener(
    private val fragment: SurveyFragment,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> fragment.updateSubmitState()
            1 -> fragment.updateSubmitState()
            2 -> fragment.updateSubmitState()
            else -> {
                fragment.binding.run {
                    if (isChecked) {
                        // The text is cleared on both paths, so old detail text is neither shown
                        // again nor left in a hidden field.
                        questionTwoOtherDetail.text.clear()
                        questionTwoOtherDetail.visibility = View.VISIBLE
                        questionTwoOtherDetail.requestFocus()
                        // This adds a type-1 watcher on each check, so edits to the detail text
                        // refresh the submit state.
                        questionTwoOtherDetail.addTextChangedListener(SurveyTextWatcher(fragment, 1))
                    } else {
                        questionTwoOtherDetail.text.clear()
                        questionTwoOtherDetail.visibility = View.GONE
                    }
                }
            }
        }
    }
}
