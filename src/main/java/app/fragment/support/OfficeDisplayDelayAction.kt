/*
 * Waits 25 ms when invoked, then passes the fragment, its binding's back button, the
 * officeDisplayFragment ID and 60 to AppUtils.backPress.
 */
package app.fragment.support

import com.ixviZa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.navigation2.AppUtils
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment

class OfficeDisplayDelayAction(
    val fragment: OfficeDisplayFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(25L)
        AppUtils.backPress(
            fragment,
            fragment.binding.backOfficeDisplay,
            R.id.officeDisplayFragment,
            60
        )
    }
}
