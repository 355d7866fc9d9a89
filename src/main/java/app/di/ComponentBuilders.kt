/*
 * Each builder takes the one runtime input its child component needs through Hilt's builder
 * interface and null-checks it when it is set. build() then verifies that the input was supplied
 * and constructs the component with the parent components the builder was given.
 */
package app.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions

// The builders Hilt's managers use to make each child component, as Hilt generates them.

class ActivityCBuilder(private val singletonComponent: AppComponent, private val retainedComponent: RetainedComponent) : ActivityComponentBuilder {
    /**
     * Stays null until activity() is called; in that case build() throws through
     * checkBuilderRequirement.
     */
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityCBuilder = apply { this.activity = Preconditions.checkNotNull(activity) }

    override fun build(): ActivityComponent {
        Preconditions.checkBuilderRequirement(activity, Activity::class.java)
        // The cast throws ClassCastException for an activity that is not an AppCompatActivity, so
        // only AppCompat hosts can build this component.
        return ActivityComponent(singletonComponent, retainedComponent, activity as AppCompatActivity)
    }
}

class FragmentCBuilder(
    private val singletonComponent: AppComponent,
    private val retainedComponent: RetainedComponent,
    private val activityComponent: ActivityComponent
) : FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentCBuilder = apply { this.fragment = Preconditions.checkNotNull(fragment) }

    override fun build(): FragmentComponentImpl {
        Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
        // The !! cannot fail here, because the requirement check above has already rejected null.
        return FragmentComponentImpl(singletonComponent, retainedComponent, activityComponent, fragment!!)
    }
}

class ViewModelCBuilder(private val singletonComponent: AppComponent, private val retainedComponent: RetainedComponent) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder = apply { savedStateHandle = Preconditions.checkNotNull(handle) }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder =
        apply { this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle) }

    override fun build(): UseCaseProvider {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
        // The lifecycle must be set even though it is not passed on; UseCaseProvider receives only
        // the app component and the handle.
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
        return UseCaseProvider(singletonComponent, savedStateHandle!!)
    }
}
