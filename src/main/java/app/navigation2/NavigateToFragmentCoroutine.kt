/*
 * Logs the host's lifecycle state, then runs a FragmentNavigationJob's navigate once the host's
 * view lifecycle is at least CREATED.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.whenCreated
import androidx.navigation.NavController

class NavigateToFragmentCoroutine(
    private val host: Fragment,
    private val target: NavController?,
    private val containerViewId: Int,
    private val addToBackStack: Boolean,
    private val arguments: Bundle?
) {

    private companion object {
        private const val tag = "navigateToFragment"
    }

    /**
     * Suspends the caller until the navigation block finishes, and returns without navigating when
     * the host has no view.
     */
    suspend operator fun invoke() {
        val initialMessage = "navigateToFragment before: "
        AppUtils.log(tag, initialMessage + (host.lifecycle as LifecycleRegistry).currentState.name)

        // The view lifecycle owner is only available while the fragment has a view
        val value: LifecycleOwner? = if (host.view != null) host.viewLifecycleOwner else null

        // whenCreated pauses the block while the view lifecycle is below CREATED and cancels it if
        // that lifecycle is destroyed.
        value?.whenCreated {
            FragmentNavigationJob(host, target, containerViewId, addToBackStack, arguments).navigate()
        }
    }
}
