/*
 * Returns the host activity's ViewModelStore (0), default creation extras (1) or default factory
 * (any other value), and throws if the fragment is detached.
 */
package app.premium.ui

import com.ixviZa.ui.premium.PremiumFourFragment

class PremiumFourOwnerLambda(
    private val fragment: PremiumFourFragment,
    private val ownerType: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (ownerType) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
