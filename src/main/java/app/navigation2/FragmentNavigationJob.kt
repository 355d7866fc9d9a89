package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import androidx.fragment.app.Fragment
import android.os.Bundle

/**
 * Navigates from fragment to destinationId, reusing an existing back stack entry when one exists,
 * else navigating forward.
 */
class FragmentNavigationJob(
    private val fragment: Fragment,
    private val navController: NavController?,
    private val destinationId: Int,
    private val isPopBack: Boolean,
    private val arguments: Bundle?,
) {

    fun navigate() {

        AppUtils.log("navigateToFragment", "navigateToFragment after: " + fragment.lifecycle.currentState.name)
        // summary of the fragment state for diagnostics
        val message =
            "${!fragment.isAdded} -- ${fragment.view == null}  -- ${!fragment.isVisible} -- ${navController == null}"

        // Navigation only runs while the fragment is added, has a view, is visible and has a
        // controller; otherwise the call does nothing.
        if (fragment.isAdded && fragment.view != null && fragment.isVisible && navController != null) {
            val currentBackStackEntry = navController.currentBackStackEntry
            // Nothing happens when the current entry already is the destination.
            if (currentBackStackEntry == null || currentBackStackEntry.destination.id != destinationId) {
                try {
                    // check backQueue for entry with mentioned destination id and pop upto that id
                    navController.getBackStackEntry(destinationId)
                } catch (e: Exception) {
                    // if entry not found, the destination is not in the backStack yet, so navigate to it;
                    // outside back navigation the current entry is popped inclusively
                    val navOptions = if (!isPopBack) {
                        val entry = navController.currentBackStackEntry
                        if (entry != null) {
                            NavOptions.Builder().setPopUpTo(entry.destination.id, true).build()
                        } else {
                            NavOptions.Builder().build()
                        }
                    } else {
                        null
                    }
                    // Return so the pop step below runs only when the destination was found.
                    navController.navigate(destinationId, arguments, navOptions)
                    return
                }
                // Pops back to the destination, not inclusively; listeners hear of it only when the
                // stack changed.
                navController.popBackStack(destinationId, false)
            }
        }
    }
}
