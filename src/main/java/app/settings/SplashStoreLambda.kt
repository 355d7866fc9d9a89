/*
 * Returns the hosting activity's ViewModelStore, default creation extras or default factory,
 * depending on mode, so the splash fragment can share activity-scoped view models; requireActivity
 * throws if the fragment is not attached.
 */
package app.settings

import com.ixviZa.ui.SplashFragment

class SplashStoreLambda(
    private val fragment: SplashFragment,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {

        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
