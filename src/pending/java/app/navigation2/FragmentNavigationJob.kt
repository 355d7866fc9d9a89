package app.navigation2

import A1.H_2
import A1.q_2

import logging.LogUtils

import androidx.fragment.app.Fragment
import android.os.Bundle

/**
 * Navigates from fragment to destinationId, reusing an existing back stack entry when one exists,
 * else navigating forward.
 */
class FragmentNavigationJob(
    private val fragment: Fragment,
    private val navController: q_2?,
    private val destinationId: Int,
    private val isPopBack: Boolean,
    private val arguments: Bundle?,
) {

    fun navigate() {

        LogUtils.logWithPrefix(
            "navigateToFragment after: ", fragment.lifecycle.currentState.name,
            "navigateToFragment", "tag", "initialMessage"
        )
        // summary of the fragment state for diagnostics
        val message =
            "${!fragment.isAdded} -- ${fragment.view == null}  -- ${!fragment.isVisible} -- ${navController == null}"

        // Navigation only runs while the fragment is added, has a view, is visible and has a
        // controller; otherwise the call does nothing.
        if (fragment.isAdded && fragment.view != null && fragment.isVisible && navController != null) {
            val backQueue = navController.b
            val currentBackStackEntry = backQueue.f()
            // Nothing happens when the current entry already is the destination.
            if (currentBackStackEntry == null || currentBackStackEntry.b.a != destinationId) {
                try {
                    // check backQueue for entry with mentioned destination id and pop upto that id
                    backQueue.e(destinationId)
                } catch (e: Exception) {
                    // if entry not found, the destination is not in the backStack yet, so navigate to it;
                    // outside back navigation the current entry is popped inclusively
                    val navOptions = if (!isPopBack) {
                        val entry = backQueue.f()
                        if (entry != null) {
                            H_2(false, false, entry.b.a, true, false, -1, -1, -1, -1)
                        } else {
                            H_2(false, false, -1, false, false, -1, -1, -1, -1)
                        }
                    } else {
                        null
                    }
                    // Return so the pop step below runs only when the destination was found.
                    navController.b(destinationId, arguments, navOptions)
                    return
                }
                // Pops only when k reports the destination can be reached by popping, without
                // inclusive pop or state saving.
                val canPop = backQueue.k(destinationId, false, false)
                if (canPop) {
                    backQueue.b()
                }
            }
        }
    }
}
