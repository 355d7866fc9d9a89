package app.fragment.support

import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.PowerpointFragment

// mode picks which activity-scoped value is supplied: store, creation extras or factory
class PowerpointActivityProviderLambda(val fragment: PowerpointFragment, val mode: Int) : () -> Any {
    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached, so this must only run while the
        // fragment has a host activity.
        val activity = fragment.requireActivity()
        return when (mode) {
            // Using the activity's store means every fragment asking through this mode shares one
            // view model instance.
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelProviderFactory
        }
    }
}
