/*
 * Gives typed access to a six-step survey. It covers start and later buttons, a category question
 * with a detail field, a checkbox question with its own detail field, a five-point rating, a
 * comments box, and submit and start-over buttons. Every view goes through find, so a layout
 * missing any id fails at construction and names that id. Steps, categories and ratings are
 * exposed as ordered lists, so callers can address them by index.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_survey: the survey's six steps and their answers. */
class FragmentSurveyBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * This private helper is called by every property initializer. It works there because rootView
     * is a constructor property, which is set before the class body's initializers run.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")

    val closeButton: TextView = find(R.id.closeButton)
    /**
     * Index i of steps holds surveyStep{i}: steps[0] is surveyStep0 and steps[5] is surveyStep5.
     * The list order follows this id list, not the order of the views in the layout.
     */
    val steps: List<LinearLayout> = listOf(R.id.surveyStep0, R.id.surveyStep1, R.id.surveyStep2, R.id.surveyStep3, R.id.surveyStep4, R.id.surveyStep5).map { find(it) }
    val startButton: Button = find(R.id.startButton)
    val laterButton: Button = find(R.id.laterButton)
    /**
     * The categories keep this id order, so categoryButtons[0] is categoryStudents and
     * categoryButtons[5] is categoryOther.
     */
    val categoryButtons: List<RadioButton> = listOf(R.id.categoryStudents, R.id.categoryProfessionals, R.id.categoryVisual, R.id.categoryBusy, R.id.categoryElderly, R.id.categoryOther).map { find(it) }
    val questionOneOtherDetail: EditText = find(R.id.questionOneOtherDetail)
    val questionOneNext: Button = find(R.id.questionOneNext)
    val readingCheckbox: CheckBox = find(R.id.readingCheckbox)
    val translationCheckbox: CheckBox = find(R.id.translationCheckbox)
    val productivityCheckbox: CheckBox = find(R.id.productivityCheckbox)
    val questionTwoOtherCheckbox: CheckBox = find(R.id.questionTwoOtherCheckbox)
    val questionTwoOtherDetail: EditText = find(R.id.questionTwoOtherDetail)
    val questionTwoNext: Button = find(R.id.questionTwoNext)
    /**
     * ratingButtons[0] is rating1 and ratingButtons[4] is rating5, so adding one to a chosen index
     * gives its rating number.
     */
    val ratingButtons: List<RadioButton> = listOf(R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4, R.id.rating5).map { find(it) }
    val ratingNext: Button = find(R.id.ratingNext)
    val commentsInput: EditText = find(R.id.commentsInput)
    val commentsNext: Button = find(R.id.commentsNext)
    val submitButton: Button = find(R.id.submitButton)
    val startOverButton: Button = find(R.id.startOverButton)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSurveyBinding(inflater.inflate(R.layout.fragment_survey, parent, attachToParent) as LinearLayout)
    }
}
