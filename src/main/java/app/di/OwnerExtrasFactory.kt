package app.di

import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/**
 * Hilt's view-model factory reads the creation extras of the owner (its saved-state registry), but
 * fragment-ktx 1.3's viewModels()/activityViewModels() hand it only the view model's key: this
 * wraps an owner's factory so that such a request gets the owner's extras with that key.
 */
class OwnerExtrasFactory(
    private val factory: ViewModelProvider.Factory,
    private val ownerExtras: () -> CreationExtras
) : ViewModelProvider.Factory {

    /**
     * Builds extras holding only the key the provider itself would use, "DefaultKey:" plus the
     * canonical name, so a request without extras takes the same merging path below.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        create(modelClass, MutableCreationExtras().apply { set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.canonicalName) })

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras that already name a saved-state registry owner were filled in by the caller and
        // pass through unchanged.
        if (extras[SAVED_STATE_REGISTRY_OWNER_KEY] != null) return factory.create(modelClass, extras)
        // The owner's extras are copied. Only the view-model key is taken from the request; a
        // request without one keeps the owner's key, if any.
        val merged = MutableCreationExtras(ownerExtras())
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY]?.let { merged[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = it }
        return factory.create(modelClass, merged)
    }
}
