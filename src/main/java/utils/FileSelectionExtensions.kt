package utils

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import allfiles.support.FolderFileItem
import analytics.AnalyticsLogger
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// The file selection screen's helpers.

fun logError(event: String, message: String = "") { Log.e(event, message) }

/**
 * A detached fragment has no context, so its event is dropped.
 */
fun logEvent(fragment: Fragment, event: String) { fragment.context?.let { AnalyticsLogger.logEvent(it, event) } }


/** Shows each list [state] gives in the screen's list (the group [groupId] of its views), while its view lives. */
fun collectState(fragment: AllFileSelectionFragment, state: Flow<List<FolderFileItem>>, groupId: Int) {
    // This is tied to the view's lifecycle, not the fragment's. Collection stops when the view is
    // destroyed, so showFiles never reaches a dead view.
    fragment.viewLifecycleOwner.lifecycleScope.launch { state.collect { fragment.showFiles(it) } }
}
