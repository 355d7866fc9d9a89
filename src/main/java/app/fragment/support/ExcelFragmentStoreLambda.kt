/*
 * Hands back one piece of the host activity's view-model setup, picked by kind each time it is
 * invoked.
 */
package app.fragment.support

import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.ExcelFragment

class ExcelFragmentStoreLambda(
    val fragment: ExcelFragment,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any =
        when (kind) {

            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                // Any kind other than 0 or 1, for example 2, falls through to the factory.
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
}
