package collectors

import com.ixviZa.R
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a screen's state flow; [kind] names the screen. Kind 2: the multi-format viewer's
 * state, the screen its document is shown on, which the activity opens from the display screen.
 */
class CollectorAction(val target: Any, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> {
                val navController = (target as MultiFormatActivity).viewModel.navController
                // Navigates only from the display screen, so a value that comes after it is left
                // is ignored. Values that are not Int are ignored too.
                if (value is Int && navController?.currentDestination?.id == R.id.officeDisplayFragment) {
                    navController.navigate(value)
                }
            }
        }
    }
}
