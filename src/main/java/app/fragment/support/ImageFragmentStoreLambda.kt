/*
 * Returns part of the host activity's view-model setup on each call, with kind deciding which part
 * is returned.
 */
package app.fragment.support

import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.ImageFragment

class ImageFragmentStoreLambda(
    val fragment: ImageFragment,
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
                // Every kind except 0 and 1, such as 2 or -1, ends up here.
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
}
