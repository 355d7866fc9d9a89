package app.navigation2

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The app's shared helpers (views, logging, network, navigation). Each screen's code calls a few
 * of them; they are added here as the screens come in.
 */
object AppUtils {

    /** Logs a caught exception under [event]; the key/value pairs name where it happened. */
    @JvmStatic
    fun logException(e: Throwable, event: String, tagKey: String, tag: String, messageKey: String) {
        Log.e(event, "$tagKey=$tag $messageKey", e)
    }

    /** Runs [action] on a click of [view], ignoring clicks within [interval] ms of the last one. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, interval: Long, action: () -> Unit) {
        view.setOnClickListener(DebouncedClickListener(interval, action))
    }

    /**
     * Makes [view] the back button of [fragment], the screen shown at destination [destinationId]:
     * a click while it is shown goes back as the system back key does. [mask] is the compiled
     * call's default-argument mask (the arguments it leaves out keep their defaults).
     */
    @JvmStatic
    fun backPress(fragment: Fragment, view: View, destinationId: Int, mask: Int) {
        view.setOnClickListener {
            if (fragment.isAdded && NavHostFragment.findNavController(fragment).currentDestination?.id == destinationId) {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /** Opens destination [destinationId] from [fragment] with [navController], if it is set ([mask]: as in backPress). */
    @JvmStatic
    fun navigateToFragment(fragment: Fragment, navController: NavController?, destinationId: Int, mask: Int) {
        if (fragment.isAdded) navController?.navigate(destinationId)
    }
}
