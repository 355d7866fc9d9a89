package app.fragment.support

import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.WordFragment

// mode picks which activity-scoped value is supplied: store, creation extras or factory
class WordViewModelLambda(val fragment: WordFragment, val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            // Each call resolves the activity anew and throws if the fragment is detached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
