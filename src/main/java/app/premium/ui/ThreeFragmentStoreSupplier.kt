/*
 * Supplies activity-scoped ViewModel pieces to PremiumThreeFragment by kind. Kind 0 gives the
 * store, 1 gives the creation extras, and any other kind gives the provider factory.
 * requireActivity throws if the fragment is detached.
 */
package app.premium.ui

import com.ixviZa.ui.premium.PremiumThreeFragment

class ThreeFragmentStoreSupplier(
    private val fragment: PremiumThreeFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
