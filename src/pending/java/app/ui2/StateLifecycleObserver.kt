/*
 * Keeps a menu provider in the registry's providers only from the lifecycle event that reaches the
 * target state until the event that leaves it. The invalidate callback runs after each add or
 * remove, and on destroy the registry's removeProvider takes over.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StateLifecycleObserver(
    val registry: MainDispatcherHolder,
    val state: Lifecycle.State,
    val provider: MenuEntryProvider
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        with(registry) {
            val r = invalidateCallback
            val l = providers
            // event that moves the lifecycle up into the target state
            val k = when (state) {
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                else -> null
            }
            when (event) {
                k -> {
                    l += provider
                    r.run()
                }
                Lifecycle.Event.ON_DESTROY -> removeProvider(provider)
                // For CREATED this is ON_DESTROY, which the branch above already handles. For
                // states other than the three targets it is null, so it never matches.
                Lifecycle.Event.downFrom(state) -> {
                    l -= provider
                    r.run()
                }
                else -> Unit
            }
        }
    }
}
