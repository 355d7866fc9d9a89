package com.ixviZa.ui.survey

import Jb.SurveyActionLambda
import Jb.SurveyOtherToggleListener
import Jb.SurveyTextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation2.AppSettings.isNetworkAvailable
import app.navigation2.AppUtils
import databinding.FragmentSurveyBinding

/**
 * The user survey, one question a step: who the user is (category), what the app is for (purpose),
 * a rating and comments; the last step sends them. Each button runs the survey's actions
 * (SurveyActionLambda, by type).
 */
class SurveyFragment : Fragment() {

    lateinit var binding: FragmentSurveyBinding

    /** The chosen category: 0 to 4 the listed ones, 5 "Other"; null until one is chosen. */
    var category: Int? = null

    /** The chosen rating, zero-based (0 is one star); null until one is chosen. */
    var rating: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Close and Later both run action 0.
            closeButton.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 0)() }
            laterButton.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 0)() }
            startButton.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 13)() }
            // The first five category buttons run actions 6 to 10, that is 6 plus the button's
            // index.
            categoryButtons.take(5).forEachIndexed { i, button ->
                button.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 6 + i)() }
            }
            // Other (index 5) calls selectCategory directly instead of an action; this needs at
            // least six category buttons.
            categoryButtons[5].setOnClickListener { selectCategory(5) }
            questionOneOtherDetail.addTextChangedListener(SurveyTextWatcher(this@SurveyFragment, 0))
            questionOneNext.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 1)() }
            readingCheckbox.setOnCheckedChangeListener(SurveyOtherToggleListener(this@SurveyFragment, 0))
            translationCheckbox.setOnCheckedChangeListener(SurveyOtherToggleListener(this@SurveyFragment, 1))
            productivityCheckbox.setOnCheckedChangeListener(SurveyOtherToggleListener(this@SurveyFragment, 2))
            questionTwoOtherCheckbox.setOnCheckedChangeListener(SurveyOtherToggleListener(this@SurveyFragment, 3))
            questionTwoNext.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 2)() }
            ratingButtons.forEachIndexed { i, button ->
                button.setOnClickListener {
                    // Zero-based, so the first button stores 0.
                    rating = i
                    updateSubmitState()
                }
            }
            ratingNext.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 3)() }
            commentsNext.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 4)() }
            submitButton.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 11)() }
            startOverButton.setOnClickListener { SurveyActionLambda(this@SurveyFragment, 12)() }
        }
        // Every new view starts at the invitation, even when category and rating already hold
        // answers.
        showStep(0)
    }

    /** Shows step [step] alone: 0 the invitation, 1 to 4 the questions, 5 the sending. */
    fun showStep(step: Int) {
        // A step outside the page range hides every page.
        binding.steps.forEachIndexed { i, page -> page.visibility = if (i == step) View.VISIBLE else View.GONE }
        updateSubmitState()
    }

    /** Chooses category [index]; "Other" (5) opens its text field. */
    fun selectCategory(index: Int) {
        category = index
        // Only the chosen button is checked here; this method does not uncheck the others.
        binding.categoryButtons[index].isChecked = true
        binding.questionOneOtherDetail.visibility = if (index == 5) View.VISIBLE else View.GONE
        // Focus goes to the text field only when it has just been made visible.
        if (index == 5) binding.questionOneOtherDetail.requestFocus()
        updateSubmitState()
    }

    /** Submit stays tappable (a missing answer gets a message); it is dimmed until all answers are in. */
    fun updateSubmitState() {
        // Rechecked after each answer and on every step change, so the dimming follows the latest
        // answers.
        binding.submitButton.alpha = if (AppUtils.isSurveyValid(this)) 1f else 0.5f
    }

    /**
     * False when the fragment has no context.
     */
    fun isNetworkAvailable(): Boolean = context?.isNetworkAvailable() ?: false

    /** Leaves the survey for the screen it was opened over. */
    fun close() {
        // Skipped once the fragment is detached, when there is no back stack of its own to pop.
        if (isAdded) findNavController().popBackStack()
    }
}
