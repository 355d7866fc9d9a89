/*
 * Keeps one retained lifecycle and builds activity components that share this instance and the
 * app's singleton component. Hilt reaches it through the entry-point interfaces it implements.
 * Activity setup asks it for activityComponentBuilder(). Retained-lifecycle users ask it for
 * getActivityRetainedLifecycle().
 */
package app.di

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * The component that outlives an activity's configuration changes (Hilt's ActivityRetainedC): it
 * builds the activity components and, through them, the view-model components.
 */
class RetainedComponent(val singletonComponent: AppComponent) : dagger.hilt.android.components.ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    /**
     * Created once per instance, so every call to getActivityRetainedLifecycle returns this same
     * object.
     */
    private val lifecycle = RetainedLifecycleImpl()

    /**
     * Each call returns a fresh builder; passing this lets every activity component reach the
     * retained one.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonComponent, this)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle
}
