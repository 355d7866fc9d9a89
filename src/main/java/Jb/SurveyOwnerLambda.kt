/*
 * Returns the host activity's view-model store, default creation extras or default factory, chosen
 * by type. requireActivity throws if the fragment is not attached.
 */
package Jb

import com.ixviZa.ui.survey.SurveyFragment

class SurveyOwnerLambda(
    private val fragment: SurveyFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
