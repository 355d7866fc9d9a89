package app.di

import androidx.fragment.app.Fragment
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * A fragment's component (Hilt's FragmentC): it gives Hilt fragments their activity's view-model
 * factory and injects them; each Hilt fragment's *_GeneratedInjector is among its supertypes (see
 * AppComponent.kt).
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: AppComponent,
    val retainedComponent: RetainedComponent,
    val activityComponent: ActivityComponent,
    val fragment: Fragment
) : dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
    AllFileSelectionFragment_GeneratedInjector {

    override fun getHiltInternalFactoryFactory() = activityComponent.getHiltInternalFactoryFactory()

    override fun injectAllFileSelectionFragment(allFileSelectionFragment: AllFileSelectionFragment) {}
}
