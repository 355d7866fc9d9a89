/*
 * Works like the PremiumThreeFragment supplier, but for PremiumTwoFragment. Kind 0 gives the
 * activity's ViewModelStore, 1 gives its creation extras, and any other kind gives its default
 * factory. Each call throws if the fragment is detached.
 */
package app.premium.ui

import com.ixviZa.ui.premium.PremiumTwoFragment

class TwoFragmentStoreSupplier(
    private val fragment: PremiumTwoFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
