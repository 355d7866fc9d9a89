/*
 * Returns, by caseId, the host activity's view-model store (0), default creation extras (1) or
 * default factory (any other), looked up on each call.
 */
package app.ui.adapters

import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment

class FeatureThreeActivityProvider(private val fragment: FeatureThreeFragment, private val caseId: Int) : () -> Any {
    override fun invoke(): Any = when (caseId) {
      0 -> fragment.requireActivity().getViewModelStore()
      1 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
      else -> fragment.requireActivity().getDefaultViewModelProviderFactory()
    }
}
